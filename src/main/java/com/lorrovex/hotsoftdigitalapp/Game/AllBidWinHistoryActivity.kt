/*
 * Posts the session body to bidWinHistory and, on a "success" answer, fills four lists from the
 * "data" object: starline bids, starline wins, gali bids and gali wins. The gali lists reuse the
 * starline models through the aliases' shared listOf, and each list gets its own adapter class.
 * show binds one RecyclerView by id.
 */
package com.lorrovex.hotsoftdigitalapp.Game

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrovex.hotsoftdigitalapp.GaliDesawar.Adapter.GaliWinHistoryAdapter
import com.lorrovex.hotsoftdigitalapp.GaliDesawar.Adapter.GalidesawarBidHistoryAdapter
import com.lorrovex.hotsoftdigitalapp.GaliDesawar.Model.GaliWinHistoryModel
import com.lorrovex.hotsoftdigitalapp.GaliDesawar.Model.GalidwsawarBidHistoryModel
import com.lorrovex.hotsoftdigitalapp.R
import com.lorrovex.hotsoftdigitalapp.Starline.Adapter.StarlineBidHistoryAdapter
import com.lorrovex.hotsoftdigitalapp.Starline.Adapter.StarlineWinHistoryAdapter
import com.lorrovex.hotsoftdigitalapp.Starline.Model.StarlineBidHistoryModel
import com.lorrovex.hotsoftdigitalapp.Starline.Model.StarlineWinHistoryModel
import com.lorrovex.hotsoftdigitalapp.Utils.ApiClient
import com.lorrovex.hotsoftdigitalapp.Utils.ApiPlaceHolder
import com.lorrovex.hotsoftdigitalapp.Utils.BaseActivity

/** My bids: the user's starline and gali desawar bids and wins, from one history request. */
class AllBidWinHistoryActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_bid_win_history)
        post(ApiClient.buildService(ApiPlaceHolder::class.java).BidWinHistory(sessionBody())) { json ->
            val data = json.getJSONObject("data")
            // The lists fill in this order. If "gali_bids" is missing, the two starline lists
            // already show, the gali ones stay empty, and post's JSONException handler shows a red
            // "Catch" snackbar.
            show(R.id.starlineBidRV, StarlineBidHistoryAdapter(StarlineBidHistoryModel.listOf(data.getJSONArray("starline_bids"))))
            show(R.id.starlineWinRV, StarlineWinHistoryAdapter(StarlineWinHistoryModel.listOf(data.getJSONArray("starline_wins"))))
            show(R.id.galiBidRV, GalidesawarBidHistoryAdapter(GalidwsawarBidHistoryModel.listOf(data.getJSONArray("gali_bids"))))
            show(R.id.galiWinRV, GaliWinHistoryAdapter(GaliWinHistoryModel.listOf(data.getJSONArray("gali_wins"))))
        }
    }

    private fun show(id: Int, adapter: RecyclerView.Adapter<*>) {
        val list: RecyclerView = findViewById(id)
        // Each RecyclerView needs its own LayoutManager instance, because one cannot be attached
        // to two lists.
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }
}
