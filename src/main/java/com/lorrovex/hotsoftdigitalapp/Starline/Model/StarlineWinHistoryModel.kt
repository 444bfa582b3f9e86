/*
 * Holds one win record as text and builds a list of them from a JSON array; the same type serves
 * gali desawar wins.
 */
package com.lorrovex.hotsoftdigitalapp.Starline.Model

import org.json.JSONArray

data class StarlineWinHistoryModel(
    val win_referenceno: String,
    val win_message: String,
    val win_amount: String,
    val win_date: String,
    val win_time: String
) {
    companion object {
        /** The wins of a history answer's list. */
        fun listOf(records: JSONArray) = (0 until records.length()).map { j ->
            val record = records.getJSONObject(j)
            // A missing key throws JSONException, and any value, whether a number or null, is
            // turned into text.
            StarlineWinHistoryModel("" + record.get("win_referenceno"), "" + record.get("win_message"), "" + record.get("win_amount"),
                "" + record.get("win_date"), "" + record.get("win_time"))
        }
    }
}
