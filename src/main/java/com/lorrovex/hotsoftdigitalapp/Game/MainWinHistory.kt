package com.lorrovex.hotsoftdigitalapp.Game

import androidx.appcompat.app.AppCompatActivity
import com.lorrovex.hotsoftdigitalapp.R

/** A screen that shows its title. */
class MainWinHistory : AppCompatActivity(R.layout.activity_main_win_history)
