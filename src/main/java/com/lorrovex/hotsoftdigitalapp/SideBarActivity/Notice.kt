package com.lorrovex.hotsoftdigitalapp.SideBarActivity

import androidx.appcompat.app.AppCompatActivity
import com.lorrovex.hotsoftdigitalapp.R

/** A screen that shows its title. */
class Notice : AppCompatActivity(R.layout.activity_notice)
