package com.lorrovex.hotsoftdigitalapp.Dashboard.Model

/** One market of the demo list. */
data class DemoDashboardModel(
    val gameid: String,
    val gamename: String,
    val open_time: String,
    val close_time: String,
    val result: String,
    val open_result_status: String,
    val close_result_status: String
)
