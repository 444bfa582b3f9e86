/*
 * Fetches the gameList markets with the session body and turns each "data" entry into a
 * DemoDashboardModel for the list. The adapter receives this activity as its senddata, and
 * Dashdata hands the chosen market to MainBazar.open, which stores it and opens the market screen.
 * The list stays empty until a "success" answer arrives, because the adapter is set only inside
 * that callback.
 */
package com.lorrovex.hotsoftdigitalapp.Dashboard

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrovex.hotsoftdigitalapp.Dashboard.Adapter.DemoDashboardAdapter
import com.lorrovex.hotsoftdigitalapp.Dashboard.Model.DemoDashboardModel
import com.lorrovex.hotsoftdigitalapp.Game.MainBazar
import com.lorrovex.hotsoftdigitalapp.R
import com.lorrovex.hotsoftdigitalapp.Utils.ApiClient
import com.lorrovex.hotsoftdigitalapp.Utils.ApiPlaceHolder
import com.lorrovex.hotsoftdigitalapp.Utils.BaseActivity

/** Home of a demo user: the GameList markets, every row opening MainBazar. */
class DemoDashboard : BaseActivity(), DemoDashboardAdapter.senddata {
    private lateinit var GameRV: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demo_dashboard)
        GameRV = findViewById(R.id.GameRV)
        GameRV.layoutManager = LinearLayoutManager(this)
        // post runs this block only for a "success" answer. A missing "data" array or field throws
        // a JSONException, which post catches, so no list is set and a red snackbar shows.
        post(ApiClient.buildService(ApiPlaceHolder::class.java).GameList(sessionBody())) { json ->
            val games = json.getJSONArray("data")
            val demodashboardlist = ArrayList<DemoDashboardModel>()
            for (j in 0 until games.length()) {
                val game = games.getJSONObject(j)
                // Concatenating with "" turns any JSON value into text: a number 7 becomes "7" and
                // a JSON null becomes "null".
                demodashboardlist.add(DemoDashboardModel("" + game.get("gameid"), "" + game.get("name"),
                    "" + game.get("open_time"), "" + game.get("close_time"), "" + game.get("result"),
                    "" + game.get("open_result_status"), "" + game.get("close_result_status")))
            }
            GameRV.adapter = DemoDashboardAdapter(this, demodashboardlist)
        }
    }

    override fun Dashdata(itemviewmodel: DemoDashboardModel, pos: Int) {
        MainBazar.open(this, itemviewmodel.gameid, itemviewmodel.gamename, itemviewmodel.open_time,
            itemviewmodel.open_result_status, itemviewmodel.close_result_status)
    }
}
