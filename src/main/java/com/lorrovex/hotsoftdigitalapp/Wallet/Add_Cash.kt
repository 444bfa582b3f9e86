/*
 * Reads the two limits once in onCreate; nothing on this screen refreshes them.
 */
package com.lorrovex.hotsoftdigitalapp.Wallet

import android.os.Bundle
import android.widget.TextView
import com.lorrovex.hotsoftdigitalapp.R
import com.lorrovex.hotsoftdigitalapp.Utils.BaseActivity
import com.lorrovex.hotsoftdigitalapp.Utils.SharedPrefUtils

/** Shows the deposit limits that the home's account check stored. */
class Add_Cash : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_cash)
        // The limits are shown as stored text. An unset one reads as "", which leaves just the
        // label, for example "Minimum deposit: ".
        findViewById<TextView>(R.id.min_deposit).text = "Minimum deposit: ${SharedPrefUtils.getMinDeposite(this)}"
        findViewById<TextView>(R.id.max_deposit).text = "Maximum deposit: ${SharedPrefUtils.getMaxDeposite(this)}"
    }
}
