/*
 * Holds one bid record as text and builds a list of them from a JSON array.
 */
package com.lorrovex.hotsoftdigitalapp.Starline.Model

import org.json.JSONArray

data class StarlineBidHistoryModel(
    val bid_refid: String,
    val bid_text: String,
    val bid_amount: String,
    val bid_date: String,
    val bid_time: String
) {
    companion object {
        /** The bids of a history answer's list. */
        fun listOf(records: JSONArray) = (0 until records.length()).map { j ->
            val record = records.getJSONObject(j)
            // Each field is read by key. A missing key throws JSONException, and a JSON null
            // becomes "null".
            StarlineBidHistoryModel("" + record.get("bid_refid"), "" + record.get("bid_text"), "" + record.get("bid_amount"),
                "" + record.get("bid_date"), "" + record.get("bid_time"))
        }
    }
}
