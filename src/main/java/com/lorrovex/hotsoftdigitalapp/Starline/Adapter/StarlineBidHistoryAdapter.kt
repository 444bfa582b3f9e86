/*
 * Shows a list of Starline bid records that the user can only look at, one row per
 * StarlineBidHistoryModel, using the layout_bid_history layout. No click listeners are set. Each
 * bind copies four fields of the record into the holder's text views.
 */
package com.lorrovex.hotsoftdigitalapp.Starline.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorrovex.hotsoftdigitalapp.R
import com.lorrovex.hotsoftdigitalapp.Starline.Model.StarlineBidHistoryModel

class StarlineBidHistoryAdapter(private val starlinebidhistorylist: List<StarlineBidHistoryModel>) : RecyclerView.Adapter<StarlineBidHistoryAdapter.ViewHolder>(){

    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val id: TextView = itemView.findViewById(R.id.bid_id)
        val heading: TextView = itemView.findViewById(R.id.heading)
        val point: TextView = itemView.findViewById(R.id.point)
        val date:TextView=itemView.findViewById(R.id.bid_date)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_bid_history, parent, false)
        return StarlineBidHistoryAdapter.ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data=starlinebidhistorylist[position]
        // The fields are joined by plain concatenation. For example, a bid_refid of "A12" shows as
        // "#A12", an amount of "50" shows as "50 Points", and the date and time are joined with a
        // single space.
        holder.id.text="#"+data.bid_refid
        holder.heading.text=data.bid_text
        holder.point.text=data.bid_amount+" Points"
        holder.date.text=data.bid_date+" "+data.bid_time
    }

    /**
     * The list is fixed when the adapter is built, so the count changes only if a new adapter is
     * supplied.
     */
    override fun getItemCount(): Int {
        return starlinebidhistorylist.size
    }
}
