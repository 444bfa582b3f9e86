package com.lorrovex.hotsoftdigitalapp.Starline.Model

import org.json.JSONArray

/**
 * One starline or gali desawar market; open_time is the time its betting closes.
 */
data class StarlineModel(
    val gameid: String,
    val gamename: String,
    val open_time: String,
    val result: String,
    val open_result_status: String,
    val close_result_status: String,
    val chart_url: String
) {
    companion object {
        /** The markets of a market list answer's "data". */
        fun listOf(games: JSONArray) = (0 until games.length()).map { j ->
            val game = games.getJSONObject(j)
            StarlineModel("" + game.get("gameid"), "" + game.get("name"), "" + game.get("open_time"),
                "" + game.get("result"), "" + game.get("open_result_status"),
                "" + game.get("close_result_status"), "" + game.get("chart_url"))
        }
    }
}
