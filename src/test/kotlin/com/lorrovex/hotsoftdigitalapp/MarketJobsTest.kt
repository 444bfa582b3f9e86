/*
 * Follows the Starline and Gali Desawar shortcuts from home, the My Bids history and the demo
 * home, checking each list against the seeded data. screen logs in, taps a home shortcut and
 * returns the activity it opened. checkMarkets then taps a playable, a declared and a closed row
 * of one list, and finally the closed row's chart button.
 */
package com.lorrovex.hotsoftdigitalapp

import android.app.Activity
import android.os.Vibrator
import android.view.View
import com.lorrovex.hotsoftdigitalapp.Dashboard.DemoDashboard
import com.lorrovex.hotsoftdigitalapp.Dashboard.MainDashboard
import com.lorrovex.hotsoftdigitalapp.Game.AllBidWinHistoryActivity
import com.lorrovex.hotsoftdigitalapp.Game.MainBazar
import com.lorrovex.hotsoftdigitalapp.GaliDesawar.GaliDesawar
import com.lorrovex.hotsoftdigitalapp.Starline.Starline
import com.lorrovex.hotsoftdigitalapp.Utils.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MarketJobsTest : AppTest() {
    private fun screen(shortcut: Int, screen: Class<*>): Activity {
        val home = login("9000000001", "ravi@123", MainDashboard::class.java)
        click(home, shortcut)
        return next(home, screen)
    }

    /** Playable, declared and closed markets of a list, as the seed has them at noon. */
    private fun checkMarkets(markets: Activity, list: Int, playable: String, declared: String, closed: String, chart: String) {
        row(markets, list, playable).performClick()
        val bazar = next(markets, MainBazar::class.java)
        assertTrue(shows(bazar, playable))
        // Opening a playable market stores its open result status, read back here as the string
        // "false".
        assertEquals("false", prefs().getString("open_result_status", ""))

        row(markets, list, declared).performClick()
        // A declared row only shows a toast. If it had started a screen, the null check on the
        // closed row would catch it, because started intents queue up.
        assertEquals("Open result is declared, no bidding allowed", ShadowToast.getTextOfLatestToast())
        val closedRow = row(markets, list, closed)
        closedRow.performClick()
        assertNull(shadowOf(markets).nextStartedActivity)
        assertTrue(shadowOf(context.getSystemService(Vibrator::class.java)).isVibrating)
        assertNotNull(closedRow.animation)

        closedRow.findViewById<View>(R.id.chart).performClick()
        // The chart link is checked as the chart_url extra, not as the intent's data.
        assertEquals(chart, opened(markets, WebViewActivity::class.java).getStringExtra("chart_url"))
    }

    @Test
    fun starlineListsItsMarketsAndOpensThePlayableOne() {
        checkMarkets(screen(R.id.ll_starline, Starline::class.java), R.id.starlineRV,
            "Starline 03:00 PM", "Starline 06:00 PM", "Starline 10:00 AM", "http://localhost:8089/chart?game=11")
        // The playable row's open time is stored in 24-hour form with seconds.
        assertEquals("15:00:00", prefs().getString("open_time", ""))
    }

    @Test
    fun galiDesawarListsItsMarketsAndOpensThePlayableOne() {
        checkMarkets(screen(R.id.ll_galidesawar, GaliDesawar::class.java), R.id.galiRV,
            "Gali", "Faridabad", "Desawar", "http://localhost:8089/chart?game=22")
        assertEquals("23:00:00", prefs().getString("open_time", ""))
    }

    @Test
    fun myBidsShowsOnlyTheUsersBidsAndWins() {
        val history = screen(R.id.iv_mybids, AllBidWinHistoryActivity::class.java)
        // The stub filters each history list by the session's user id. Rows belonging to other
        // users, such as #5002, #6002 and #8001, must not appear.
        assertTrue(texts(row(history, R.id.starlineBidRV, "#5001")).contains("50 Points"))
        assertTrue(texts(row(history, R.id.starlineWinRV, "#7001")).contains("15-12-2026 10:05:00"))
        assertTrue(texts(row(history, R.id.galiBidRV, "#6001")).contains("Gali jodi 47"))
        assertFalse(shows(history, "#5002"))
        assertFalse(shows(history, "#6002"))
        assertFalse(shows(history, "#8001"))
    }

    @Test
    fun demoHomeListsTheMarketsAndOpensAnyRow() {
        // The demo home opens MainBazar for any row, including the one that counts as closed on
        // the full home.
        val demo = login("9000000002", "demo@123", DemoDashboard::class.java)
        row(demo, R.id.GameRV, "Sridevi Day")
        row(demo, R.id.GameRV, "Kalyan Morning").performClick()
        val bazar = next(demo, MainBazar::class.java)
        assertTrue(shows(bazar, "Kalyan Morning"))
        assertTrue(shows(bazar, "Open 09:30:00"))
    }
}
