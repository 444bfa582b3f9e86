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
import org.json.JSONObject

/** My bids: the user's starline and gali desawar bids and wins, from one history request. */
class AllBidWinHistoryActivity : BaseActivity() {
    private val bidKeys = listOf("bid_refid", "bid_text", "bid_amount", "bid_date", "bid_time")
    private val winKeys = listOf("win_referenceno", "win_message", "win_amount", "win_date", "win_time")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_bid_win_history)
        post(ApiClient.buildService(ApiPlaceHolder::class.java).BidWinHistory(sessionBody())) { json ->
            val data = json.getJSONObject("data")
            show(R.id.starlineBidRV, StarlineBidHistoryAdapter(rows(data, "starline_bids", bidKeys)
                .map { StarlineBidHistoryModel(it[0], it[1], it[2], it[3], it[4]) }))
            show(R.id.starlineWinRV, StarlineWinHistoryAdapter(rows(data, "starline_wins", winKeys)
                .map { StarlineWinHistoryModel(it[0], it[1], it[2], it[3], it[4]) }))
            show(R.id.galiBidRV, GalidesawarBidHistoryAdapter(rows(data, "gali_bids", bidKeys)
                .map { GalidwsawarBidHistoryModel(it[0], it[1], it[2], it[3], it[4]) }))
            show(R.id.galiWinRV, GaliWinHistoryAdapter(rows(data, "gali_wins", winKeys)
                .map { GaliWinHistoryModel(it[0], it[1], it[2], it[3], it[4]) }))
        }
    }

    /** Each record of the named list, as the text of the given keys. */
    private fun rows(data: JSONObject, name: String, keys: List<String>): List<List<String>> {
        val records = data.getJSONArray(name)
        return (0 until records.length()).map { j -> keys.map { "" + records.getJSONObject(j).get(it) } }
    }

    private fun show(id: Int, adapter: RecyclerView.Adapter<*>) {
        val list: RecyclerView = findViewById(id)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }
}
