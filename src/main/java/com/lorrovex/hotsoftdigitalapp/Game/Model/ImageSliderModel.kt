package com.lorrovex.hotsoftdigitalapp.Game.Model

/** One slide: the banner image URL and the link a tap opens. */
data class ImageSliderModel(val banner: String, val redirect_link: String)
