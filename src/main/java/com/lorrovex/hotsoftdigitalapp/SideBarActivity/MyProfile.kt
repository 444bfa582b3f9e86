package com.lorrovex.hotsoftdigitalapp.SideBarActivity

import androidx.appcompat.app.AppCompatActivity
import com.lorrovex.hotsoftdigitalapp.R

/** A screen that shows its title. */
class MyProfile : AppCompatActivity(R.layout.activity_my_profile)
