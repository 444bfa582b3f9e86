/*
 * Requests the gali desawar market list and builds the rows through StarlineModel.listOf. That
 * call can be written as GalidesawarModel.listOf because the alias shares the companion. The two
 * callbacks split a row's actions: the play one stores the market through MainBazar.open, and the
 * chart one passes only chart_url to WebViewActivity.
 */
package com.lorrovex.hotsoftdigitalapp.GaliDesawar

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrovex.hotsoftdigitalapp.GaliDesawar.Adapter.GalidesawarAdapter
import com.lorrovex.hotsoftdigitalapp.GaliDesawar.Model.GalidesawarModel
import com.lorrovex.hotsoftdigitalapp.Game.MainBazar
import com.lorrovex.hotsoftdigitalapp.R
import com.lorrovex.hotsoftdigitalapp.Utils.ApiClient
import com.lorrovex.hotsoftdigitalapp.Utils.ApiPlaceHolder
import com.lorrovex.hotsoftdigitalapp.Utils.BaseActivity
import com.lorrovex.hotsoftdigitalapp.Utils.WebViewActivity

/** The gali desawar markets; a playable one opens MainBazar, a chart opens WebViewActivity. */
class GaliDesawar : BaseActivity(), GalidesawarAdapter.senddata {
    private lateinit var galiRV: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gali_desawar)
        galiRV = findViewById(R.id.galiRV)
        galiRV.layoutManager = LinearLayoutManager(this)
        // The adapter is attached only when a "success" answer arrives. A missing key in "data"
        // ends in post's JSONException handler, which leaves the list empty.
        post(ApiClient.buildService(ApiPlaceHolder::class.java).GalidesawarGameList(sessionBody())) { json ->
            galiRV.adapter = GalidesawarAdapter(this, GalidesawarModel.listOf(json.getJSONArray("data")))
        }
    }

    /**
     * Only these five fields are passed on; result and chart_url are not.
     */
    override fun Galidesawardata(itemviewmodel: GalidesawarModel, pos: Int) {
        MainBazar.open(this, itemviewmodel.gameid, itemviewmodel.gamename, itemviewmodel.open_time,
            itemviewmodel.open_result_status, itemviewmodel.close_result_status)
    }

    override fun Galidesawarchart(itemviewmodel: GalidesawarModel, pos: Int) {
        startActivity(Intent(this, WebViewActivity::class.java).putExtra("chart_url", itemviewmodel.chart_url))
    }
}
