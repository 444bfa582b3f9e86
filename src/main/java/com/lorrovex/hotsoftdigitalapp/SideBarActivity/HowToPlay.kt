package com.lorrovex.hotsoftdigitalapp.SideBarActivity

import androidx.appcompat.app.AppCompatActivity
import com.lorrovex.hotsoftdigitalapp.R

/** A screen that shows its title. */
class HowToPlay : AppCompatActivity(R.layout.activity_how_to_play)
