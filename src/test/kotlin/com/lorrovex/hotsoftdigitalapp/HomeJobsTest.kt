/*
 * Drives the signed-in home screen under Robolectric. Each test logs in as a seeded user and
 * reaches MainDashboard. It then taps rows, drawer entries, shortcuts and dialog buttons, and
 * checks which activity starts next, what the shared preferences hold and what the screen shows.
 * Every step goes through helpers inherited from AppTest. The two private helpers here only fix
 * the home login and reach into the drawer header. Tests whose taps depend on the account answer
 * first wait until wallet_amount is stored.
 */
package com.lorrovex.hotsoftdigitalapp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.navigation.NavigationView
import com.lorrovex.hotsoftdigitalapp.Dashboard.DemoDashboard
import com.lorrovex.hotsoftdigitalapp.Dashboard.MainDashboard
import com.lorrovex.hotsoftdigitalapp.Game.AllBidWinHistoryActivity
import com.lorrovex.hotsoftdigitalapp.Game.MainBazar
import com.lorrovex.hotsoftdigitalapp.Game.MainBidHistory
import com.lorrovex.hotsoftdigitalapp.Game.MainWinHistory
import com.lorrovex.hotsoftdigitalapp.GaliDesawar.GaliDesawar
import com.lorrovex.hotsoftdigitalapp.Login.ChangePassword
import com.lorrovex.hotsoftdigitalapp.Login.LoginActivity
import com.lorrovex.hotsoftdigitalapp.SideBarActivity.ContactUs
import com.lorrovex.hotsoftdigitalapp.SideBarActivity.Enquiry
import com.lorrovex.hotsoftdigitalapp.SideBarActivity.GameRates
import com.lorrovex.hotsoftdigitalapp.SideBarActivity.HowToPlay
import com.lorrovex.hotsoftdigitalapp.SideBarActivity.MyProfile
import com.lorrovex.hotsoftdigitalapp.SideBarActivity.Notice
import com.lorrovex.hotsoftdigitalapp.Starline.Starline
import com.lorrovex.hotsoftdigitalapp.Utils.ApiClient
import com.lorrovex.hotsoftdigitalapp.Utils.ApiPlaceHolder
import com.lorrovex.hotsoftdigitalapp.Utils.BaseActivity
import com.lorrovex.hotsoftdigitalapp.Utils.WebViewActivity
import com.lorrovex.hotsoftdigitalapp.Wallet.Add_Cash
import com.lorrovex.hotsoftdigitalapp.Wallet.Wallet
import com.lorrovex.hotsoftdigitalapp.Wallet.Wallet_History
import com.lorrovex.hotsoftdigitalapp.Wallet.Withdraw_Cash
import com.lorrovex.hotsoftdigitalapp.stubs.ApiServer
import com.smarteist.autoimageslider.SliderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

class HomeJobsTest : AppTest() {
    /**
     * Logs in with the first seeded phone and expects MainDashboard. The second seeded phone is
     * expected to land on DemoDashboard instead, as the account-check test shows.
     */
    private fun home() = login("9000000001", "ravi@123", MainDashboard::class.java)

    /**
     * The drawer entries sit in the NavigationView's first header view, not its menu, so the
     * lookup goes through getHeaderView(0). performClick's Boolean is returned, but no caller uses
     * it.
     */
    private fun drawer(home: Activity, id: Int) =
        home.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<View>(id).performClick()

    @Test
    fun marketListRefreshesAndALostSessionReturnsToLogin() {
        val home = home()
        val list = home.findViewById<RecyclerView>(R.id.GameRV)
        row(home, R.id.GameRV, "Milan Night")
        // Keeps the first adapter so the refresh can be detected by identity. The wait below ends
        // only when a new adapter object is set, not when the old one changes.
        val first = list.adapter!!
        val refresh = home.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection and called directly, standing in for a pull gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil("the refreshed list") { list.adapter !== first }
        assertEquals(3, list.adapter!!.itemCount)

        // the account is gone on the server: the next list answer is not a success
        ApiClient.buildService(ApiPlaceHolder::class.java).deleteUserAccount((home as BaseActivity).sessionBody()).execute()
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // With the user removed, the stub's session lookup finds no match and answers the list
        // call with a failed status ("Session expired, please login again"). The dashboard must
        // react by moving to LoginActivity.
        opened(home, LoginActivity::class.java)
        // The keys are expected to hold empty strings, not to be removed. With null as the
        // default, a removed key would read as null and fail these checks.
        assertEquals("", prefs().getString("appkey", null))
        assertEquals("", prefs().getString("userid", null))
    }

    @Test
    fun accountCheckShowsAndStoresTheAccountAndSendsDemoUsersAway() {
        val home = home()
        // The wallet label is filled asynchronously, so the test polls until it reads the seeded
        // balance before checking the stored copies.
        idleUntil("the wallet amount") { home.findViewById<TextView>(R.id.wallet_amount).text.toString() == "1500" }
        // The same answer is also written to preferences, together with the deposit limits that
        // the Add_Cash screen shows in the drawer test.
        assertEquals("1500", prefs().getString("wallet_amount", ""))
        assertEquals("100", prefs().getString("min_deposit", ""))
        assertEquals("50000", prefs().getString("max_deposit", ""))

        // The demo login leaves its session in preferences. A MainDashboard started afterwards
        // must then hand over to DemoDashboard on its own.
        login("9000000002", "demo@123", DemoDashboard::class.java)
        val demoHome = start(Intent(context, MainDashboard::class.java))
        next(demoHome, DemoDashboard::class.java)
    }

    @Test
    fun bannerTextShowsTheTitleOrHidesWhenEmpty() {
        val home = home()
        waitFor(home, "Results are declared on time.")
        val seed = File.createTempFile("seed", ".json")
        // Empties banner_text in a copy of the seed. The stub then answers bannertext with a plain
        // empty string under data, instead of an object holding a title.
        seed.writeText(File("stubs/api/seed.json").readText().replace(Regex("\"banner_text\": \"[^\"]*\""), "\"banner_text\": \"\""))
        // Each ApiServer builds its in-memory state from its own seed file. A fresh one is
        // therefore needed before the changed text can reach the app.
        serve(ApiServer(seed.path))
        val second = home()
        // An empty title must remove the banner view from layout (GONE), not just hide it.
        idleUntil("the banner to hide") { second.findViewById<View>(R.id.bannertext).visibility == View.GONE }
    }

    @Test
    fun sliderShowsTheBannersInTurnAndOpensTheirLinks() {
        val home = home()
        val slider = home.findViewById<SliderView>(R.id.image_slider)
        // Waits until the slider has rendered its single visible child. Clicking that child starts
        // a view intent carrying the current banner's link.
        idleUntil("the first slide") { slider.childCount == 1 }
        // The stub passes the seed's display_time along with the banners, and the slider's scroll
        // time must come out as three seconds.
        assertEquals(3, slider.scrollTimeInSec)
        slider.getChildAt(0).performClick()
        assertEquals("http://localhost:8089/offer/1", shadowOf(home).nextStartedActivity.dataString)
        // Advancing the main looper by exactly the scroll time moves the slider on. The same child
        // position then carries the second banner's link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        slider.getChildAt(0).performClick()
        assertEquals("http://localhost:8089/offer/2", shadowOf(home).nextStartedActivity.dataString)
    }

    @Test
    fun marketRowsOpenTheOpenMarketShakeTheClosedOneAndOpenCharts() {
        val home = home()
        // A playable market opens MainBazar, which shows the name, the open time and the
        // undeclared open result.
        row(home, R.id.GameRV, "Sridevi Day").performClick()
        val bazar = next(home, MainBazar::class.java)
        assertTrue(shows(bazar, "Sridevi Day"))
        assertTrue(shows(bazar, "Open 13:30:00"))
        assertTrue(shows(bazar, "Open result declared: false"))

        // A row past its closing time starts nothing. It vibrates and animates instead, and both
        // effects are checked right after the tap.
        val closed = row(home, R.id.GameRV, "Kalyan Morning")
        closed.performClick()
        assertNull(shadowOf(home).nextStartedActivity)
        assertTrue(shadowOf(context.getSystemService(Vibrator::class.java)).isVibrating)
        assertNotNull(closed.animation)

        // The chart button still works on a closed row. It opens WebViewActivity, whose first
        // content child is a WebView loaded with that market's chart page.
        closed.findViewById<View>(R.id.chart).performClick()
        val chart = next(home, WebViewActivity::class.java)
        assertEquals("http://localhost:8089/chart?game=1", shadowOf(chart.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView).lastLoadedUrl)
    }

    @Test
    fun drawerItemsAndShortcutsOpenTheirScreens() {
        val home = home()
        // Waits for the account answer, so the wallet and deposit figures are stored before the
        // screens that display them open.
        idleUntil("the account check") { prefs().getString("wallet_amount", "") != "" }
        val screens = listOf(
            R.id.profile_cl to MyProfile::class.java, R.id.wallet_cl to Wallet::class.java,
            R.id.addpoint_cl to Add_Cash::class.java, R.id.withdrawpoint_cl to Withdraw_Cash::class.java,
            R.id.winhistory_cl to MainWinHistory::class.java, R.id.bidhistory_cl to MainBidHistory::class.java,
            R.id.gamerate_cl to GameRates::class.java, R.id.notice_cl to Notice::class.java,
            R.id.howtoplay_cl to HowToPlay::class.java, R.id.contacctus_cl to ContactUs::class.java,
            R.id.enquiry_cl to Enquiry::class.java, R.id.changepass_cl to ChangePassword::class.java)
        // Each drawer entry must start exactly its own screen. The started intents are consumed
        // one by one from home, so a stray extra start would break the next check.
        for ((item, screen) in screens) {
            drawer(home, item)
            next(home, screen)
        }
        val shortcuts = listOf(
            R.id.addcash to Add_Cash::class.java, R.id.withdrawcash to Withdraw_Cash::class.java,
            R.id.iv_mybids to AllBidWinHistoryActivity::class.java, R.id.iv_passbook to Wallet_History::class.java,
            R.id.iv_fund to Wallet::class.java, R.id.iv_support to Enquiry::class.java,
            R.id.notificationimg to Notice::class.java, R.id.walletimg to Wallet::class.java,
            R.id.wallet_amount to Wallet::class.java, R.id.ll_starline to Starline::class.java,
            R.id.ll_galidesawar to GaliDesawar::class.java)
        // The opened screens keep shortcut order so later checks can index them: position 0 is
        // Add_Cash (deposit limits) and position 4 is Wallet (balance).
        val opened = shortcuts.map { (shortcut, screen) ->
            click(home, shortcut)
            next(home, screen)
        }
        assertTrue(shows(opened[0], "Minimum deposit: 100"))
        assertTrue(shows(opened[0], "Maximum deposit: 50000"))
        assertTrue(shows(opened[4], "1500"))
        // Contact Us is opened again through the drawer to check the support number and channel
        // name it displays.
        drawer(home, R.id.contacctus_cl)
        val contact = next(home, ContactUs::class.java)
        assertTrue(shows(contact, "WhatsApp: 919876543210"))
        assertTrue(shows(contact, "Telegram: hotsoftsupport"))
    }

    @Test
    fun shareRateWhatsappAndTelegramSendTheirLinks() {
        val home = home()
        idleUntil("the account check") { prefs().getString("wallet_amount", "") != "" }
        drawer(home, R.id.sharefriends_cl)
        val share = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text joins a fixed invitation to the app link, sent as EXTRA_TEXT of an
        // ACTION_SEND intent.
        assertEquals("Play the daily markets with me: http://localhost:8089/app", share.getStringExtra(Intent.EXTRA_TEXT))
        drawer(home, R.id.rateapp_cl)
        assertEquals("http://localhost:8089/app", shadowOf(home).nextStartedActivity.dataString)
        click(home, R.id.whatsapp)
        assertEquals("http://api.whatsapp.com/send?phone=919876543210", shadowOf(home).nextStartedActivity.dataString)
        click(home, R.id.telegram)
        assertEquals("tg://resolve?domain=hotsoftsupport", shadowOf(home).nextStartedActivity.dataString)

        // An empty telegram preference must make a freshly started dashboard hide its Telegram
        // button. commit writes synchronously, so the value is in place before the activity
        // starts.
        prefs().edit().putString("telegram", "").commit()
        val noTelegram = start(Intent(context, MainDashboard::class.java))
        assertEquals(View.GONE, noTelegram.findViewById<View>(R.id.telegram).visibility)

        // no account answer yet, nor one to come: share and rate have nothing to send
        prefs().edit().putString("base_url", "http://localhost:1").commit()
        // With base_url pointing at port 1, where the test expects nothing to answer, this
        // dashboard never receives the account answer.
        val offline = start(Intent(context, MainDashboard::class.java))
        drawer(offline, R.id.sharefriends_cl)
        drawer(offline, R.id.rateapp_cl)
        // nextStartedActivity removes the intent it returns, so this single null check covers both
        // taps: neither may have started anything.
        assertNull(shadowOf(offline).nextStartedActivity)
    }

    @Test
    fun deleteAccountAsksThenDeletesItOnTheServer() {
        val home = home()
        drawer(home, R.id.deleteacc_cl)
        // Answering no must close the dialog and leave home running.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.noButton).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(home.isFinishing)
        drawer(home, R.id.deleteacc_cl)
        // Yes calls deleteUserAccount, and the stub removes the user from its in-memory list. The
        // same credentials are therefore refused at the next login.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yesButton).performClick()
        val login = next(home, LoginActivity::class.java)
        submit(login, "9000000001", "ravi@123")
        waitFor(login, "Invalid phone number or password")
    }

    @Test
    fun logoutAsksThenClearsTheSession() {
        val home = home()
        drawer(home, R.id.logout_cl)
        // Declining keeps the session intact, so userid still holds the seeded 101.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.noButton).performClick()
        assertFalse(home.isFinishing)
        assertEquals("101", prefs().getString("userid", ""))
        drawer(home, R.id.logout_cl)
        // Confirming opens the login screen and blanks the same two keys that a lost session does.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yesButton).performClick()
        opened(home, LoginActivity::class.java)
        assertEquals("", prefs().getString("appkey", null))
        assertEquals("", prefs().getString("userid", null))
    }
}
