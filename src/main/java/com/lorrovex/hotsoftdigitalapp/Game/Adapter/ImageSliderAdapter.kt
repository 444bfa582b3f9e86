/*
 * Feeds the auto image slider. getCount sizes it from the list, onCreateViewHolder inflates one
 * slide layout, and onBindViewHolder loads that position's banner with Glide and wires the tap.
 */
package com.lorrovex.hotsoftdigitalapp.Game.Adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.lorrovex.hotsoftdigitalapp.Game.Model.ImageSliderModel
import com.lorrovex.hotsoftdigitalapp.R
import com.smarteist.autoimageslider.SliderViewAdapter

/**
 * One slide per banner: the image is loaded from its URL, and a tap opens its redirect link.
 */
class ImageSliderAdapter(private val sliderList: List<ImageSliderModel>) :
    SliderViewAdapter<ImageSliderAdapter.ViewHolder>() {

    class ViewHolder(ItemView: View) : SliderViewAdapter.ViewHolder(ItemView) {
        /**
         * The ImageView is looked up once per holder, so a recycled slide reuses the same view.
         */
        val image: ImageView = itemView.findViewById(R.id.iv_auto_image_slider)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.image_slider_layout_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val slide = sliderList[position]
        Glide.with(viewHolder.itemView).load(slide.banner).fitCenter().into(viewHolder.image)
        // A new listener is set on every bind and replaces the previous one, so a recycled view
        // always opens the link of the slide it now shows.
        viewHolder.itemView.setOnClickListener {
            it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(slide.redirect_link)))
        }
    }

    override fun getCount(): Int {
        return sliderList.size
    }
}
