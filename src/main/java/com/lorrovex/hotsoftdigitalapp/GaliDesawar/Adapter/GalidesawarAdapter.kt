package com.lorrovex.hotsoftdigitalapp.GaliDesawar.Adapter

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.lorrovex.hotsoftdigitalapp.GaliDesawar.Model.GalidesawarModel
import com.lorrovex.hotsoftdigitalapp.R

import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * Each row is one market. Chart taps and bid taps are handed back to the caller through senddata,
 * so the adapter does no navigation of its own.
 */
class GalidesawarAdapter(internal var GaliItemClick:senddata, private val galidesawarList: List<GalidesawarModel>):RecyclerView.Adapter<GalidesawarAdapter.ViewHolder>() {


    class ViewHolder(ItemView: View):RecyclerView.ViewHolder(ItemView){
        val gamename : TextView=itemView.findViewById(R.id.gamename)
        val gameresult :TextView=itemView.findViewById(R.id.gameresult)
        val chart : TextView=itemView.findViewById(R.id.chart)
        val marketopenclose : TextView=itemView.findViewById(R.id.marketopenclose)
    }

      override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
          val view= LayoutInflater.from(parent.context).inflate(R.layout.galistarline_list_item,parent,false)
          return ViewHolder(view)
      }
      override fun getItemCount(): Int {
          return galidesawarList.size
      }

      override fun onBindViewHolder(holder: ViewHolder, position: Int) {
          val itemviewmodel = galidesawarList[position]
          holder.gameresult.text=itemviewmodel.result
          holder.gamename.text=itemviewmodel.gamename
          // Both times are fixed when the row binds for its look. The click listener below reads
          // the clock again, so a tap after closing is refused even before the row is rebound.
          val currentTime = LocalTime.now()
          // `open_time` is the closing time for bets, as a String in "HH:mm:ss" format
          val closingTimeStr = itemviewmodel.open_time
          val formatter = DateTimeFormatter.ofPattern("HH:mm:ss")
          // open_time must match HH:mm:ss exactly, e.g. "18:30:00". Any other shape, or null,
          // makes parse throw and the bind fails.
          val closingTime = LocalTime.parse(closingTimeStr, formatter)
// Check if the current time is after the closing time
          if (closingTime.isBefore(currentTime)) {
              // Betting is over
              holder.marketopenclose.setTextColor(holder.marketopenclose.resources.getColor(R.color.red))
              holder.marketopenclose.text = "Betting is closed for Today"
          } else {
              // Betting is still ongoing
              holder.marketopenclose.setTextColor(holder.marketopenclose.resources.getColor(R.color.green))
              holder.marketopenclose.text = "Betting is running Now"
          }
          holder.chart.setOnClickListener{

              GaliItemClick.Galidesawarchart(itemviewmodel, position)
          }

              holder.itemView.setOnClickListener {
              val currentTime = LocalTime.now()

              // The check is strictly after, so a closing time equal to the tap time takes the
              // closed branch here.
              if (closingTime.isAfter(currentTime)) {
                  // Betting is still ongoing, pass the item on unless the open result is declared
                  if (itemviewmodel.open_result_status=="false"){
                      GaliItemClick.Galidesawardata(itemviewmodel, position)
                  }else{
                      Toast.makeText(it.context, "Open result is declared, no bidding allowed", Toast.LENGTH_SHORT).show()
                  }
              } else {
                  // Betting is over, vibrate and shake the item slightly
                  val vibrator = it.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                  // VibrationEffect exists only from API 26. Older devices use the millisecond
                  // overload, and both paths vibrate for 500 ms.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                      vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                  } else {
                      vibrator.vibrate(500)
                  }
                  val shake = AnimationUtils.loadAnimation(it.context, R.anim.shake)
                  holder.itemView.startAnimation(shake)
              }

          }

      }
    /**
     * Implemented by the host screen. pos is the position captured at bind time, not looked up
     * again at click time.
     */
    interface senddata{
        fun Galidesawarchart(itemviewmodel: GalidesawarModel, pos:Int)

        fun Galidesawardata(itemviewmodel: GalidesawarModel, pos:Int)
    }
  }
