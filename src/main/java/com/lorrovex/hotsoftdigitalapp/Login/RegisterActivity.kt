package com.lorrovex.hotsoftdigitalapp.Login

import androidx.appcompat.app.AppCompatActivity
import com.lorrovex.hotsoftdigitalapp.R

/** A screen that shows its title. */
class RegisterActivity : AppCompatActivity(R.layout.activity_register)
