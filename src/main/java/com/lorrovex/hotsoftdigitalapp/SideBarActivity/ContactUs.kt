/*
 * Reads two preference settings and shows them. Each falls back to its string resource until a
 * value is stored.
 */
package com.lorrovex.hotsoftdigitalapp.SideBarActivity

import android.os.Bundle
import android.widget.TextView
import com.lorrovex.hotsoftdigitalapp.R
import com.lorrovex.hotsoftdigitalapp.Utils.BaseActivity
import com.lorrovex.hotsoftdigitalapp.Utils.SharedPrefUtils

/** Shows the WhatsApp number and Telegram handle settings. */
class ContactUs : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        // The values are read on each onCreate, so a newly stored value shows the next time the
        // screen opens.
        findViewById<TextView>(R.id.whatsapp).text = "WhatsApp: ${SharedPrefUtils.getWhatsapp(this)}"
        findViewById<TextView>(R.id.telegram).text = "Telegram: ${SharedPrefUtils.getTelegram(this)}"
    }
}
