package com.lorrovex.hotsoftdigitalapp.Wallet

import androidx.appcompat.app.AppCompatActivity
import com.lorrovex.hotsoftdigitalapp.R

/** A screen that shows its title. */
class Withdraw_Cash : AppCompatActivity(R.layout.activity_withdraw_cash)
