/*
 * Binds the list adapters directly, with no RecyclerView or activity, and checks when a tap
 * reaches the caller's callback. bind creates a holder inside a themed FrameLayout and binds one
 * position; tap also clicks the bound row. Every fake callback appends a line to taps, so each
 * test ends by comparing that list with the calls it expects. One test shifts the default time
 * zone to move the clock past a closing time while rows stay bound.
 */
package com.lorrovex.hotsoftdigitalapp

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorrovex.hotsoftdigitalapp.Dashboard.Adapter.DashboardAdapter
import com.lorrovex.hotsoftdigitalapp.Dashboard.Adapter.DemoDashboardAdapter
import com.lorrovex.hotsoftdigitalapp.Dashboard.Model.DashboardModel
import com.lorrovex.hotsoftdigitalapp.Dashboard.Model.DemoDashboardModel
import com.lorrovex.hotsoftdigitalapp.GaliDesawar.Adapter.GaliWinHistoryAdapter
import com.lorrovex.hotsoftdigitalapp.GaliDesawar.Adapter.GalidesawarAdapter
import com.lorrovex.hotsoftdigitalapp.GaliDesawar.Adapter.GalidesawarBidHistoryAdapter
import com.lorrovex.hotsoftdigitalapp.GaliDesawar.Model.GaliWinHistoryModel
import com.lorrovex.hotsoftdigitalapp.GaliDesawar.Model.GalidesawarModel
import com.lorrovex.hotsoftdigitalapp.GaliDesawar.Model.GalidwsawarBidHistoryModel
import com.lorrovex.hotsoftdigitalapp.Starline.Adapter.StarlineAdapter
import com.lorrovex.hotsoftdigitalapp.Starline.Adapter.StarlineBidHistoryAdapter
import com.lorrovex.hotsoftdigitalapp.Starline.Adapter.StarlineWinHistoryAdapter
import com.lorrovex.hotsoftdigitalapp.Starline.Model.StarlineBidHistoryModel
import com.lorrovex.hotsoftdigitalapp.Starline.Model.StarlineModel
import com.lorrovex.hotsoftdigitalapp.Starline.Model.StarlineWinHistoryModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone

/** The rules of the list adapters, at a clock pinned to 12:xx: 23:00 is ahead, 01:00 is past. */
class RulesTest : AppTest() {
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private val taps = mutableListOf<String>()

    private fun <VH : RecyclerView.ViewHolder> bind(adapter: RecyclerView.Adapter<VH>, position: Int): VH {
        // The FrameLayout only supplies a parent and a themed context for inflation. The holder is
        // never attached to a window.
        val holder = adapter.onCreateViewHolder(FrameLayout(ContextThemeWrapper(context, R.style.AppTheme)), 0)
        adapter.onBindViewHolder(holder, position)
        return holder
    }

    private fun <VH : RecyclerView.ViewHolder> tap(adapter: RecyclerView.Adapter<VH>, position: Int) =
        bind(adapter, position).apply { itemView.performClick() }

    /**
     * Only the name and the closing time vary; the open time and every other field stay fixed.
     */
    private fun market(name: String, close: String) =
        DashboardModel("1", name, "", "10:00:00", "", close, "", "", "", "123-45-678", "false", "false", "chart")

    /**
     * who records which of the two callbacks was reached. DashboardAdapter takes one object for
     * row taps and another for chart taps.
     */
    private fun home(who: String) = object : DashboardAdapter.senddata {
        override fun Dashdata(itemviewmodel: DashboardModel, pos: Int) { taps += "$who: play ${itemviewmodel.gamename}" }
        override fun Dashchart(itemviewmodel: DashboardModel, pos: Int) { taps += "$who: chart ${itemviewmodel.gamename}" }
    }

    @Test
    fun homeRowsReachTheCallbackOnlyBeforeClosingTime() {
        // Row 0 closes later today and row 1 has already closed, so only row 0's tap may reach the
        // rows callback.
        val adapter = DashboardAdapter(home("rows"), home("charts"), listOf(market("Open", "23:00:00"), market("Shut", "01:00:00")))
        assertEquals("Play Game", tap(adapter, 0).playclosetv.text)
        val shut = tap(adapter, 1)
        assertEquals("Closed", shut.playclosetv.text)
        // The chart button still works on the closed row, and its tap goes to the second callback.
        shut.chart.performClick()
        assertEquals(listOf("rows: play Open", "charts: chart Shut"), taps)
    }

    /**
     * declared fills the open result status. "true" makes the row refuse bids with a toast.
     */
    private fun line(name: String, time: String, declared: String) =
        StarlineModel("1", name, time, "123-4", declared, "false", "chart")

    private val starlineTaps = object : StarlineAdapter.senddata {
        override fun Starlinedata(itemviewmodel: StarlineModel, pos: Int) { taps += "starline ${itemviewmodel.gamename}" }
        override fun Starlinechart(itemviewmodel: StarlineModel, pos: Int) {}
    }

    @Test
    fun starlineAndGaliRowsNeedAnOpenMarketWithAnUndeclaredOpenResult() {
        val starline = StarlineAdapter(starlineTaps, listOf(line("A", "23:00:00", "false"), line("B", "23:00:00", "true"), line("C", "01:00:00", "false")))
        val gali = GalidesawarAdapter(object : GalidesawarAdapter.senddata {
            override fun Galidesawardata(itemviewmodel: GalidesawarModel, pos: Int) { taps += "gali ${itemviewmodel.gamename}" }
            override fun Galidesawarchart(itemviewmodel: GalidesawarModel, pos: Int) {}
        }, listOf(line("A", "23:00:00", "false"), line("B", "23:00:00", "true"), line("C", "01:00:00", "false")))
        // Both adapters obey the same rule, checked position by position. Position 0 is open and
        // undeclared, 1 is declared, and 2 is past its time. Only position 1 toasts, position 2
        // stays silent, and only position 0 reaches a callback.
        for (adapter in listOf<RecyclerView.Adapter<*>>(starline, gali)) {
            for (position in 0..2) {
                // Resetting first means a null latest toast proves that this tap showed none.
                ShadowToast.reset()
                tap(adapter, position)
                assertEquals(if (position == 1) "Open result is declared, no bidding allowed" else null,
                    ShadowToast.getTextOfLatestToast())
            }
        }
        assertEquals(listOf("starline A", "gali A"), taps)
    }

    @Test
    fun rowsBoundBeforeClosingTimeRefuseTapsAfterIt() {
        // Both rows are bound while 13:00 is still ahead, so any time check made only at bind time
        // would pass.
        val rows = listOf(bind(DashboardAdapter(home("rows"), home("charts"), listOf(market("Open", "13:00:00"))), 0),
            bind(StarlineAdapter(starlineTaps, listOf(line("A", "13:00:00", "false"))), 0))
        // two hours later, past 13:00, with the rows still bound
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(14 - LocalTime.now(ZoneOffset.UTC).hour)))
        for (row in rows) {
            row.itemView.performClick()
            // A refused tap animates the row instead of calling back.
            assertNotNull(row.itemView.animation)
        }
        assertEquals(emptyList<String>(), taps)
    }

    @Test
    fun demoRowsForwardEveryTap() {
        val adapter = DemoDashboardAdapter(object : DemoDashboardAdapter.senddata {
            override fun Dashdata(itemviewmodel: DemoDashboardModel, pos: Int) { taps += itemviewmodel.gamename }
        }, listOf(DemoDashboardModel("1", "Shut", "00:30:00", "01:00:00", "123-45-678", "true", "true")))
        assertEquals("Market Close", tap(adapter, 0).marketopenclose.text)
        assertEquals(listOf("Shut"), taps)
    }

    @Test
    fun historyRowsShowReferenceAmountAndDateTime() {
        // The same bid and win records go to both the Starline and the Gali adapters, which must
        // render identical texts. These are the reference prefixed with #, the description, the
        // amount followed by Points, and the date and time joined by a space.
        val bid = StarlineBidHistoryModel("5001", "single 4", "50", "16-12-2026", "14:10:05")
        val win = StarlineWinHistoryModel("7001", "won", "450", "15-12-2026", "10:05:00")
        val rows = listOf(tap(StarlineBidHistoryAdapter(listOf(bid)), 0).itemView,
            tap(GalidesawarBidHistoryAdapter(listOf<GalidwsawarBidHistoryModel>(bid)), 0).itemView,
            tap(StarlineWinHistoryAdapter(listOf(win)), 0).itemView,
            tap(GaliWinHistoryAdapter(listOf<GaliWinHistoryModel>(win)), 0).itemView)
        assertEquals(listOf("#5001", "single 4", "50 Points", "16-12-2026 14:10:05"), texts(rows[0]))
        assertEquals(texts(rows[0]), texts(rows[1]))
        assertEquals(listOf("#7001", "won", "450 Points", "15-12-2026 10:05:00"), texts(rows[2]))
        assertEquals(texts(rows[2]), texts(rows[3]))
    }
}
