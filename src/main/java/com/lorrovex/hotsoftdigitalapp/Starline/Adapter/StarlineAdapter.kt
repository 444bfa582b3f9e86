/*
 * Shows one row per StarlineModel with its name and result, plus an open or closed state found by
 * comparing the row's open_time with the device's current local time. Taps go out through the
 * senddata receiver given to the constructor. A tap on the chart label always goes to
 * Starlinechart. A tap on the whole row goes to Starlinedata only while that time is still ahead
 * and the open result is not declared. Otherwise the user gets a toast, or a vibration and shake.
 * The list is only read by index here and is never changed.
 */
package com.lorrovex.hotsoftdigitalapp.Starline.Adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.lorrovex.hotsoftdigitalapp.R
import com.lorrovex.hotsoftdigitalapp.Starline.Model.StarlineModel

import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * The receiver is a var, and each listener reads it when tapped, not when bound, so reassigning it
 * also redirects rows that are already bound.
 */
class StarlineAdapter(internal var StarlineItemClick: StarlineAdapter.senddata, private val starlineList: List<StarlineModel>) :
    RecyclerView.Adapter<StarlineAdapter.ViewHolder>() {


    /**
     * The views are looked up once per holder, so rebinding a recycled row only sets text, colours
     * and listeners.
     */
    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val gamename: TextView = itemView.findViewById(R.id.gamename)
        val gameresult: TextView = itemView.findViewById(R.id.gameresult)
        val chart: TextView = itemView.findViewById(R.id.chart)
        val marketopenclose: TextView = itemView.findViewById(R.id.marketopenclose)
        val playclosetv: TextView = itemView.findViewById(R.id.playclosetv)

    }

    /**
     * Both methods receive the bound model and the position it had when the row was bound, not its
     * position at tap time.
     */
    interface senddata {

        fun Starlinedata(itemviewmodel: StarlineModel, pos: Int)
        fun Starlinechart(itemviewmodel: StarlineModel, pos: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.galistarline_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemviewmodel =
            starlineList[position]

        holder.gameresult.text = itemviewmodel.result
        holder.gamename.text = itemviewmodel.gamename


        // Get current LocalTime
        val currentTime: LocalTime = LocalTime.now()

        // closingTimeStr holds the closing time as a string in "HH:mm:ss" format
        val closingTimeStr: String = itemviewmodel.open_time

        // Convert closingTimeStr to LocalTime
        val formatter = DateTimeFormatter.ofPattern("HH:mm:ss")
        // The string must match HH:mm:ss exactly, with two-digit fields. For example, "09:00:00"
        // parses but "9:00:00" throws DateTimeParseException, and nothing here catches it, so the
        // bind fails.
        val closingTime: LocalTime = LocalTime.parse(closingTimeStr, formatter)

        // Check if the closing time has passed
        if (closingTime.isBefore(currentTime)) {
            holder.marketopenclose.setTextColor(holder.marketopenclose.resources.getColor(R.color.red))
            holder.marketopenclose.text = "Betting is closed for Today"

            holder.playclosetv.text="Closed"

            // Both branches set the text, the text colour and the tint every time, so a recycled
            // holder never keeps the state of the row it showed before.
            holder.playclosetv.backgroundTintList = ColorStateList.valueOf(Color.GRAY)
        }
        else
        {
            holder.marketopenclose.setTextColor(holder.marketopenclose.resources.getColor(R.color.green))
            holder.marketopenclose.text = "Betting is running Now"

            holder.playclosetv.text="Play Game"
            holder.playclosetv.backgroundTintList = ColorStateList.valueOf(Color.BLACK)


        }

        // Chart taps skip both the time check and the result-status check, so charts stay
        // reachable after closing.
        holder.chart.setOnClickListener {

            StarlineItemClick.Starlinechart(
                itemviewmodel,
                position
            )

        }

        // closingTime is captured at bind and the clock is read again at the tap, so a row bound
        // before closing refuses taps once the time has passed. Taps require strictly after, so at
        // equality the tap is rejected even though the row reads as running.
        holder.itemView.setOnClickListener { view ->
            val currentTime = LocalTime.now()
            if (closingTime.isAfter(currentTime)) {

                // Only the exact string "false" allows bidding. Values such as "true", "False" or
                // an empty string all show the toast.
                if (itemviewmodel.open_result_status == "false") {
                    StarlineItemClick.Starlinedata(itemviewmodel, position)
                } else {
                    Toast.makeText(
                        view.context,
                        "Open result is declared, no bidding allowed",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // Trigger vibration effect
                val vibrator = view.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // API 26 and above take a VibrationEffect. Older versions use the plain duration
                // overload. Both vibrate for 500 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            500,
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                } else {
                    vibrator.vibrate(500)
                }

                // Trigger shake animation
                val shake: Animation = AnimationUtils.loadAnimation(view.context, R.anim.shake)
                // The animation runs on the tapped row's own view, not on the whole list.
                holder.itemView.startAnimation(shake)
            }
        }

    }

    override fun getItemCount(): Int {

        return starlineList.size
    }

}
