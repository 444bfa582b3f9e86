/*
 * Shows one market: the name arrives as an intent extra, while the open time and both result
 * statuses are read from preferences. open is the way in. It writes those values before starting
 * the screen, so onCreate reads the market just chosen rather than an earlier one.
 */
package com.lorrovex.hotsoftdigitalapp.Game

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.lorrovex.hotsoftdigitalapp.R
import com.lorrovex.hotsoftdigitalapp.Utils.BaseActivity
import com.lorrovex.hotsoftdigitalapp.Utils.SharedPrefUtils

/**
 * A market's screen: the "GameName" extra, with the open time and result statuses that the
 * opening list stored.
 */
class MainBazar : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_bazar)
        findViewById<TextView>(R.id.game_name).text = intent.getStringExtra("GameName")
        // An unset key reads as "", which gives just "Open ".
        findViewById<TextView>(R.id.open_time).text = "Open ${SharedPrefUtils.getOpenTime(this)}"
        findViewById<TextView>(R.id.result_status).text =
            "Open result declared: ${SharedPrefUtils.getOpen_Result_Status(this)}\n" +
                "Close result declared: ${SharedPrefUtils.getClose_Result_Status(this)}"
    }

    companion object {
        /** Stores the market's values and opens its screen, as the home list does. */
        fun open(activity: Activity, gameid: String, gamename: String, open_time: String,
                 open_result_status: String, close_result_status: String) {
            // apply updates the shared in-memory preferences at once, so the screen's getters see
            // these values even before they reach disk.
            SharedPrefUtils.setOpenTime(activity, open_time)
            SharedPrefUtils.setOpen_Result_Status(activity, open_result_status)
            SharedPrefUtils.setClose_Result_Status(activity, close_result_status)
            SharedPrefUtils.setGameId(activity, gameid)
            activity.startActivity(Intent(activity, MainBazar::class.java).putExtra("GameName", gamename))
        }
    }
}
