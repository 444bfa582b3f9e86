package com.lorrovex.hotsoftdigitalapp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.lorrovex.hotsoftdigitalapp.stubs.ApiServer
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone

/**
 * Base of the tests: the API stand-in in-process on a free port with the base URL setting pointed
 * at it, and the local clock pinned to 12:xx so the seed's markets are open or closed at any hour.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
abstract class AppTest {
    lateinit var api: ApiServer
    private var server: HttpServer? = null
    val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startApi() {
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).hour)))
        serve(ApiServer())
    }

    /** Serves the app from this stand-in from now on. */
    fun serve(stub: ApiServer) {
        server?.stop(0)
        api = stub
        server = stub.start(0)
        prefs().edit().putString("base_url", "http://localhost:${server!!.address.port}").commit()
    }

    @After
    fun stopApi() = server!!.stop(0)

    fun prefs() = context.getSharedPreferences("hotsoftdigitalapp", Context.MODE_PRIVATE)

    /** Runs the main looper until the condition holds, as answers of the stand-in come in. */
    fun idleUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** The launcher activity of the manifest, started as the host starts it. */
    fun launch(): Activity {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return start(intent)
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** Waits for the next screen the activity opens. */
    fun opened(activity: Activity, screen: Class<*>): Intent {
        var intent: Intent? = null
        idleUntil("${screen.simpleName} to open") {
            intent = intent ?: shadowOf(activity).nextStartedActivity
            intent != null
        }
        assertEquals(screen.name, intent!!.component!!.className)
        return intent!!
    }

    /** Waits for the next screen the activity opens, and starts it. */
    fun next(activity: Activity, screen: Class<*>) = start(opened(activity, screen))

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun shows(activity: Activity, text: String) = texts(activity.window.decorView).any { it.contains(text) }

    fun waitFor(activity: Activity, text: String) = idleUntil("\"$text\"") { shows(activity, text) }

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /** The row of a list that shows the text, once the list holds it. */
    fun row(activity: Activity, list: Int, text: String): View {
        val rows = activity.findViewById<ViewGroup>(list)
        var row: View? = null
        idleUntil("a row with \"$text\"") {
            row = (0 until rows.childCount).map { rows.getChildAt(it) }.find { it -> texts(it).contains(text) }
            row != null
        }
        return row!!
    }

    /** Types the phone and password into the login screen, once it has its app key, and taps Login. */
    fun submit(login: Activity, phone: String, password: String) {
        idleUntil("the app key") { prefs().getString("appkey", "") != "" }
        type(login, R.id.userephone, phone)
        type(login, R.id.userpassword, password)
        click(login, R.id.btn_login)
    }

    /** Logs in through the launcher and returns the home screen that opens. */
    fun login(phone: String, password: String, home: Class<*>): Activity {
        val login = launch()
        submit(login, phone, password)
        return next(login, home)
    }
}
