/*
 * Shows a list of Starline winning records that the user can only look at, one row per
 * StarlineWinHistoryModel, using the layout_win_history layout. No click listeners are set. Each
 * bind copies the reference, message, amount, date and time into four text views.
 */
package com.lorrovex.hotsoftdigitalapp.Starline.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorrovex.hotsoftdigitalapp.R
import com.lorrovex.hotsoftdigitalapp.Starline.Model.StarlineWinHistoryModel

class StarlineWinHistoryAdapter (private val starlinewinhistorylist: List<StarlineWinHistoryModel>) : RecyclerView.Adapter<StarlineWinHistoryAdapter.ViewHolder>(){

    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val id: TextView = itemView.findViewById(R.id.win_id)
        val heading: TextView = itemView.findViewById(R.id.heading)
        val point: TextView = itemView.findViewById(R.id.point)
        val date:TextView=itemView.findViewById(R.id.date)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_win_history, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data=starlinewinhistorylist[position]
        // The values are joined by plain concatenation. For example, a win_referenceno of "W7"
        // shows as "#W7", a win_amount of "200" shows as "200 Points", and the date and time are
        // separated by one space.
        holder.id.text="#"+data.win_referenceno
        holder.heading.text=data.win_message
        holder.point.text=data.win_amount+" Points"
        holder.date.text=data.win_date+" "+data.win_time
    }

    /**
     * The list passed to the constructor sets the count, and nothing in this adapter adds or
     * removes entries.
     */
    override fun getItemCount(): Int {
        return starlinewinhistorylist.size
    }
}
