/*
 * Binds each DemoDashboardModel in a fixed list to a row showing name, result, open and close
 * times. Each row also gets a Market Open or Market Close label, chosen by comparing close_time
 * with the device clock at bind time. Taps are not time-checked: every row tap calls
 * DashItemClick.Dashdata with the bound model and its position.
 */
package com.lorrovex.hotsoftdigitalapp.Dashboard.Adapter

import android.os.Build
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView

import com.lorrovex.hotsoftdigitalapp.Dashboard.Model.DemoDashboardModel
import com.lorrovex.hotsoftdigitalapp.R

import java.time.LocalTime
import java.time.format.DateTimeFormatter

class DemoDashboardAdapter(
    internal var DashItemClick: senddata,
    private val demodashboardList: List<DemoDashboardModel>

) : RecyclerView.Adapter<DemoDashboardAdapter.ViewHolder>() {

    interface senddata {
        fun Dashdata(itemviewmodel: DemoDashboardModel, pos: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder{

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.demo_dashboard_list_item, parent, false)

        return ViewHolder(view)
    }

    // binds the list items to a view
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val itemviewmodel = demodashboardList[position]
        val ss1 = SpannableString(itemviewmodel.result)
        // Enlarges the characters at indices 4 and 5 to 1.3 times size, so result must have at
        // least six characters.
        ss1.setSpan(RelativeSizeSpan(1.3f), 4, 6, 0)
        holder.gameresult.text = ss1
        holder.gamename.text = itemviewmodel.gamename
        holder.opentime.text = "Open ${itemviewmodel.open_time}"
        // close_time is both shown as is and parsed below, so it must be in HH:mm:ss form, such as
        // "09:15:00".
        holder.closetime.text = "Close ${itemviewmodel.close_time}"

        val currentTime = LocalTime.now()
        val closingTimeStr = itemviewmodel.close_time
        val formatter = DateTimeFormatter.ofPattern("HH:mm:ss")
        val closingTime = LocalTime.parse(closingTimeStr, formatter)

        // The label is worked out once per bind, so a row bound before closing keeps showing
        // Market Open until it is bound again.
        if (closingTime.isAfter(currentTime)) {
            holder.marketopenclose.setTextColor(holder.opentime.resources.getColor(R.color.green))
            holder.marketopenclose.text = "Market Open"
        } else {
            // Only the closed branch forces the label visible; the open branch leaves visibility
            // as the layout or an earlier bind set it.
            holder.marketopenclose.visibility = View.VISIBLE
            holder.marketopenclose.setTextColor(holder.closetime.resources.getColor(R.color.red))
            holder.marketopenclose.text = "Market Close"
        }

        // Setting the listener replaces any one left by an earlier bind of this recycled holder,
        // so taps report the current model.
        holder.itemView.setOnClickListener {
            DashItemClick.Dashdata(itemviewmodel, position)
        }

    }


    // return the number of the items in the list
    override fun getItemCount(): Int {
        return demodashboardList.size
    }

    // Holds the views of one list item
    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {

        val gamename: TextView = itemView.findViewById(R.id.gamename)
        val gameresult: TextView = itemView.findViewById(R.id.gameresult)
        val opentime: TextView = itemView.findViewById(R.id.opentime)
        val marketopenclose: TextView = itemView.findViewById(R.id.marketopenclose)
        val closetime: TextView = itemView.findViewById(R.id.closetime)

    }

}
