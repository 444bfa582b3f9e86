/*
 * Shows a list of bid records in a RecyclerView, one row per record. onCreateViewHolder inflates
 * the bid row layout, and the ViewHolder finds its four TextViews once. onBindViewHolder then
 * copies the record at each position into those views.
 */
package com.lorrovex.hotsoftdigitalapp.GaliDesawar.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorrovex.hotsoftdigitalapp.GaliDesawar.Model.GalidwsawarBidHistoryModel
import com.lorrovex.hotsoftdigitalapp.R

class GalidesawarBidHistoryAdapter(private val galibidhistorylist: List<GalidwsawarBidHistoryModel>): RecyclerView.Adapter<GalidesawarBidHistoryAdapter.ViewHolder>() {


    class ViewHolder(ItemView: View):RecyclerView.ViewHolder(ItemView)  {
        val id: TextView = itemView.findViewById(R.id.bid_id)
        val heading: TextView = itemView.findViewById(R.id.heading)
        val point: TextView = itemView.findViewById(R.id.point)
        val date: TextView = itemView.findViewById(R.id.bid_date)    }
    /**
     * Passing false lets RecyclerView attach the row itself, while the parent still supplies its
     * layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_bid_history, parent, false)
        return ViewHolder(view)
    }

    /**
     * An empty list gives a count of zero, so no rows are shown.
     */
    override fun getItemCount(): Int {
        return galibidhistorylist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
       val data = galibidhistorylist[position]
        holder.id.text="#${data.bid_refid}"
        holder.heading.text=data.bid_text
        holder.point.text="${data.bid_amount} Points"
        // Date and time are shown as stored, joined by one space with no formatting.
        holder.date.text="${data.bid_date} ${data.bid_time}"
    }
}
