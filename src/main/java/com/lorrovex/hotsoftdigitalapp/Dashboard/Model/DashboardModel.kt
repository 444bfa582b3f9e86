package com.lorrovex.hotsoftdigitalapp.Dashboard.Model

/** One market of the GameList answer, in the order MainDashboard reads its fields. */
data class DashboardModel(
    val gameid: String,
    val gamename: String,
    val gamenamehindi: String,
    val open_time: String,
    val opentime_label: String,
    val close_time: String,
    val closetime_label: String,
    val game_status: String,
    val market_status: String,
    val result: String,
    val open_result_status: String,
    val close_result_status: String,
    val chart_url: String
)
