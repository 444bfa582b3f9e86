/*
 * Binds each DashboardModel in a fixed list to a dashboard row. Each row is marked open or closed
 * by comparing its close_time with the device clock. The host supplies two senddata listeners.
 * DashChartClick receives every tap on the chart label. DashItemClick receives row taps only while
 * the close time is still ahead; a later tap vibrates the device and shakes the row instead.
 */
package com.lorrovex.hotsoftdigitalapp.Dashboard.Adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.lorrovex.hotsoftdigitalapp.Dashboard.Model.DashboardModel
import com.lorrovex.hotsoftdigitalapp.R

import java.time.LocalTime
import java.time.format.DateTimeFormatter

class DashboardAdapter(
    internal var DashItemClick: senddata,
    internal var DashChartClick: senddata,
    private val dashboardList: List<DashboardModel>

) : RecyclerView.Adapter<DashboardAdapter.ViewHolder>() {

    /**
     * Each listener field holds a whole senddata, but DashItemClick is only ever asked for
     * Dashdata and DashChartClick only for Dashchart, both with the bound model and its position.
     */
    interface senddata {
        fun Dashdata(itemviewmodel: DashboardModel, pos: Int)
        fun Dashchart(itemviewmodel: DashboardModel, pos: Int)
    }

    /**
     * Inflates the row without attaching it, leaving RecyclerView to add it to parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder{

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.dashboard_list_item, parent, false)

        return ViewHolder(view)
    }

    // binds the list items to a view
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val itemviewmodel = dashboardList[position]
        val ss1 = SpannableString(itemviewmodel.result)
        // Enlarges the characters at indices 4 and 5 to 1.3 times size, so result needs at least
        // six characters or setSpan throws.
        ss1.setSpan(RelativeSizeSpan(1.3f), 4, 6, 0)
        holder.gameresult.text = ss1
        holder.gamename.text = itemviewmodel.gamename
        // The shown open and close labels come from the *_label fields, while the open/closed
        // decision below reads close_time.
        holder.opentime.text = "Open ${itemviewmodel.opentime_label}"
        holder.closetime.text = "Close ${itemviewmodel.closetime_label}"


        // The time is read at bind for the row's open/closed look; the click listener reads it
        // again, so a tap is checked against the moment of the tap.
        val currentTime = LocalTime.now()
        val closingTimeStr = itemviewmodel.close_time
        val formatter = DateTimeFormatter.ofPattern("HH:mm:ss")
        // close_time must match HH:mm:ss, such as "14:30:00"; any other shape makes parse throw
        // during binding.
        val closingTime = LocalTime.parse(closingTimeStr, formatter)

        holder.chart.setOnClickListener {
            DashChartClick.Dashchart(itemviewmodel, position)
        }

        holder.listitem_cl.setOnClickListener {
            val currentTime = LocalTime.now()

            // isAfter is strict: with a close of 14:30:00, a tap at 14:29:59 reaches
            // DashItemClick, while a tap at exactly 14:30:00 counts as closed.
            if (closingTime.isAfter(currentTime)) {
                DashItemClick.Dashdata(itemviewmodel, position)
            }else{
                val vibrator = it.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // VibrationEffect exists only from API 26; older devices use the plain duration
                // overload, and both buzz for 500 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrator.vibrate(500)
                }

                val shake: Animation = AnimationUtils.loadAnimation(it.context, R.anim.shake)
                holder.itemView.startAnimation(shake)
            }

        }




        // Both branches set the same text, colour and tint properties, so a recycled holder never
        // keeps the other state's look.
        if (closingTime.isAfter(currentTime)) {
            holder.marketopenclose.setTextColor(holder.marketopenclose.resources.getColor(R.color.green))
            holder.marketopenclose.text = "Betting is running Now"
            holder.playclosetv.text = "Play Game"
            holder.playclosetv.backgroundTintList = ColorStateList.valueOf(Color.BLACK)

        } else {

            holder.marketopenclose.setTextColor(holder.marketopenclose.resources.getColor(R.color.red))
            holder.marketopenclose.text = "Betting is closed for Today"
            holder.playclosetv.text = "Closed"
            holder.playclosetv.backgroundTintList = ColorStateList.valueOf(Color.GRAY)
        }
    }


    // return the number of the items in the list
    override fun getItemCount(): Int {
        return dashboardList.size
    }

    // Holds the views of one list item
    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {

        /**
         * Views are looked up once per holder and reused each time it is bound to another
         * position.
         */
        val gamename: TextView = itemView.findViewById(R.id.gamename)
        val gameresult: TextView = itemView.findViewById(R.id.gameresult)
        val opentime: TextView = itemView.findViewById(R.id.opentime)
        val marketopenclose: TextView = itemView.findViewById(R.id.marketopenclose)
        val closetime: TextView = itemView.findViewById(R.id.closetime)
        val chart: TextView = itemView.findViewById(R.id.chart)
        val listitem_cl: ConstraintLayout = itemView.findViewById(R.id.listitem_cl)
        val playclosetv: TextView = itemView.findViewById(R.id.playclosetv)

    }

}
