package com.lorrovex.hotsoftdigitalapp

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host's part: starts the manifest's launcher activity under Robolectric, against the API
 * stand-in that the base URL setting names, and prints what its screen shows. Given PHONE and
 * PASSWORD in the environment, it types them in, taps Login and prints the screen that opens.
 * Run: mvn -q test-compile exec:exec@app
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launcher = run(context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component!!.className)
        val phone = System.getenv("PHONE") ?: return
        launcher.findViewById<EditText>(R.id.userephone).setText(phone)
        launcher.findViewById<EditText>(R.id.userpassword).setText(System.getenv("PASSWORD") ?: "")
        launcher.findViewById<View>(R.id.btn_login).performClick()
        settle()
        shadowOf(launcher).nextStartedActivity?.let { run(it.component!!.className) } ?: print(launcher)
    }

    @Suppress("UNCHECKED_CAST")
    private fun run(name: String): Activity {
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>).setup().get()
        settle()
        print(activity)
        return activity
    }

    /** Lets the stand-in's answers arrive on the main looper. */
    private fun settle() = repeat(100) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun print(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        print(activity.window.decorView)
    }

    private fun print(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && (view.text.isNotEmpty() || view.hint != null)) {
            println(if (view is EditText) "[${view.hint}] ${view.text}" else view.text)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
