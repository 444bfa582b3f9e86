/*
 * Requests the starline market list with the session body and shows each market through
 * StarlineAdapter, which receives this activity as its senddata. Starlinedata hands a market to
 * MainBazar.open to store it and open it. Starlinechart starts WebViewActivity with only the
 * market's chart_url.
 */
package com.lorrovex.hotsoftdigitalapp.Starline

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrovex.hotsoftdigitalapp.Game.MainBazar
import com.lorrovex.hotsoftdigitalapp.R
import com.lorrovex.hotsoftdigitalapp.Starline.Adapter.StarlineAdapter
import com.lorrovex.hotsoftdigitalapp.Starline.Model.StarlineModel
import com.lorrovex.hotsoftdigitalapp.Utils.ApiClient
import com.lorrovex.hotsoftdigitalapp.Utils.ApiPlaceHolder
import com.lorrovex.hotsoftdigitalapp.Utils.BaseActivity
import com.lorrovex.hotsoftdigitalapp.Utils.WebViewActivity

/** The starline markets; a playable one opens MainBazar, a chart opens WebViewActivity. */
class Starline : BaseActivity(), StarlineAdapter.senddata {
    private lateinit var starlineRV: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_starline)
        starlineRV = findViewById(R.id.starlineRV)
        starlineRV.layoutManager = LinearLayoutManager(this)
        // The adapter is set only inside the success callback. A failed, non-"success" or
        // unreadable answer leaves the list empty and shows a red snackbar instead.
        post(ApiClient.buildService(ApiPlaceHolder::class.java).StarlineGameList(sessionBody())) { json ->
            starlineRV.adapter = StarlineAdapter(this, StarlineModel.listOf(json.getJSONArray("data")))
        }
    }

    override fun Starlinedata(itemviewmodel: StarlineModel, pos: Int) {
        // result and chart_url are not passed on.
        MainBazar.open(this, itemviewmodel.gameid, itemviewmodel.gamename, itemviewmodel.open_time,
            itemviewmodel.open_result_status, itemviewmodel.close_result_status)
    }

    override fun Starlinechart(itemviewmodel: StarlineModel, pos: Int) {
        startActivity(Intent(this, WebViewActivity::class.java).putExtra("chart_url", itemviewmodel.chart_url))
    }
}
