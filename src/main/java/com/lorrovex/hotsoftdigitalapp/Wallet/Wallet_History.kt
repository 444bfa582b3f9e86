package com.lorrovex.hotsoftdigitalapp.Wallet

import androidx.appcompat.app.AppCompatActivity
import com.lorrovex.hotsoftdigitalapp.R

/** A screen that shows its title. */
class Wallet_History : AppCompatActivity(R.layout.activity_wallet_history)
