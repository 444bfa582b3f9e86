/*
 * Shows the stored amount as plain text with no label, read once when the screen is created.
 */
package com.lorrovex.hotsoftdigitalapp.Wallet

import android.os.Bundle
import android.widget.TextView
import com.lorrovex.hotsoftdigitalapp.R
import com.lorrovex.hotsoftdigitalapp.Utils.BaseActivity
import com.lorrovex.hotsoftdigitalapp.Utils.SharedPrefUtils

/** Shows the wallet amount that the home's account check stored. */
class Wallet : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        // An unset amount reads as "", so the view is blank.
        findViewById<TextView>(R.id.wallet_amount).text = SharedPrefUtils.getWalletAMount(this)
    }
}
