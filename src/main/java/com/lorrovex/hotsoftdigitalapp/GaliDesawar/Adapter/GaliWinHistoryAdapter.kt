/*
 * Shows a list of win records in a RecyclerView, one row per record. onCreateViewHolder inflates
 * the win row layout. The ViewHolder finds its four TextViews once, and onBindViewHolder copies
 * the record at each position into them.
 */
package com.lorrovex.hotsoftdigitalapp.GaliDesawar.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorrovex.hotsoftdigitalapp.GaliDesawar.Model.GaliWinHistoryModel
import com.lorrovex.hotsoftdigitalapp.R

class GaliWinHistoryAdapter(private val galiwinhistorylist: List<GaliWinHistoryModel>): RecyclerView.Adapter<GaliWinHistoryAdapter.ViewHolder>() {


    /**
     * Views are looked up once per inflated row, so a recycled row reuses them instead of
     * searching again on every bind.
     */
    class ViewHolder(ItemView: View):RecyclerView.ViewHolder(ItemView)  {
        val id: TextView = itemView.findViewById(R.id.win_id)
        val heading: TextView = itemView.findViewById(R.id.heading)
        val point: TextView = itemView.findViewById(R.id.point)
        val date: TextView = itemView.findViewById(R.id.date)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_win_history, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return galiwinhistorylist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
       val data = galiwinhistorylist[position]
        // A reference number of 1042 shows as "#1042".
        holder.id.text="#${data.win_referenceno}"
        holder.heading.text=data.win_message
        // An amount of 50 shows as "50 Points".
        holder.point.text="${data.win_amount} Points"
        holder.date.text="${data.win_date} ${data.win_time}"
    }
}
