/*
 * Runs the main signed-in home screen. It wires the toolbar icons, the quick-action buttons and
 * the rows in the navigation drawer header so that each opens another screen or a dialog. On
 * creation it sends four independent network requests: the game list, the account details, the
 * scrolling banner text and the image banners. Each request sends a JSON body built from values in
 * SharedPrefUtils, and each callback parses the raw response string by hand. The account response
 * fills the wallet balance and the share and rate values that the drawer reads later. Tapping a
 * game row comes back here through the adapter's senddata callbacks, which save the chosen game
 * and open the next screen.
 */
package com.lorrovex.hotsoftdigitalapp.Dashboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorrovex.hotsoftdigitalapp.Dashboard.Adapter.DashboardAdapter
import com.lorrovex.hotsoftdigitalapp.Dashboard.Model.DashboardModel
import com.lorrovex.hotsoftdigitalapp.GaliDesawar.GaliDesawar
import com.lorrovex.hotsoftdigitalapp.Game.Adapter.ImageSliderAdapter
import com.lorrovex.hotsoftdigitalapp.Game.AllBidWinHistoryActivity
import com.lorrovex.hotsoftdigitalapp.Game.MainBazar
import com.lorrovex.hotsoftdigitalapp.Game.MainBidHistory
import com.lorrovex.hotsoftdigitalapp.Game.MainWinHistory
import com.lorrovex.hotsoftdigitalapp.Game.Model.ImageSliderModel
import com.lorrovex.hotsoftdigitalapp.Login.ChangePassword
import com.lorrovex.hotsoftdigitalapp.Login.LoginActivity
import com.lorrovex.hotsoftdigitalapp.R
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
import com.lorrovex.hotsoftdigitalapp.Utils.SharedPrefUtils
import com.lorrovex.hotsoftdigitalapp.Utils.WebViewActivity
import com.lorrovex.hotsoftdigitalapp.Wallet.Add_Cash
import com.lorrovex.hotsoftdigitalapp.Wallet.Wallet
import com.lorrovex.hotsoftdigitalapp.Wallet.Wallet_History
import com.lorrovex.hotsoftdigitalapp.Wallet.Withdraw_Cash
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonObject
import com.smarteist.autoimageslider.SliderView

import java.io.IOException

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements DashboardAdapter.senddata so that the list adapter can report row and chart taps back
 * to this activity. getDashboardData passes this activity to each adapter it creates.
 */
class MainDashboard : BaseActivity(),DashboardAdapter.senddata {
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navigationView: NavigationView
    private lateinit var open_header: ImageView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    /**
     * The game list view. getDashboardData assigns its layout manager and adapter on every
     * successful load, not once in onCreate.
     */
    private lateinit var GameRV: RecyclerView
    private lateinit var dashboardAdapter: DashboardAdapter
    /**
     * Backs the game list. It is created once in onCreate, then cleared and refilled on each
     * successful getDashboardData, and that same instance is handed to every new DashboardAdapter.
     */
    private lateinit var dashboardlist: ArrayList<DashboardModel>
    private lateinit var whatsapp: ImageView
    private lateinit var telegram:ImageView
    private lateinit var addcash:TextView
    private lateinit var withdrawcash:TextView
    private lateinit var ll_starline:LinearLayout
    private lateinit var ll_galidesawar:LinearLayout
    private lateinit var wallet_amount:TextView
    private lateinit var walletimg:ImageView
    /**
     * Header view at index 0 of the navigation drawer. Every *_cl drawer row below is looked up
     * inside this view rather than in the activity layout.
     */
    private lateinit var navView:View
    private lateinit var bannertext:TextView
    private lateinit var iv_mybids:ImageView
    private lateinit var iv_passbook:ImageView
    private lateinit var iv_fund:ImageView
    private lateinit var iv_support:ImageView


    private lateinit var profile_cl:ConstraintLayout
    private lateinit var wallet_cl:ConstraintLayout
    private lateinit var addpoint_cl:ConstraintLayout
    private lateinit var withdrawpoint_cl:ConstraintLayout
    private lateinit var winhistory_cl:ConstraintLayout
    private lateinit var bidhistory_cl:ConstraintLayout
    private lateinit var gamerate_cl:ConstraintLayout
    private lateinit var notice_cl:ConstraintLayout
    private lateinit var howtoplay_cl:ConstraintLayout
    private lateinit var contacctus_cl:ConstraintLayout
    private lateinit var enquiry_cl:ConstraintLayout
    private lateinit var sharefriends_cl:ConstraintLayout
    private lateinit var rateapp_cl:ConstraintLayout
    private lateinit var changepass_cl:ConstraintLayout
    private lateinit var deleteacc_cl:ConstraintLayout
    private lateinit var logout_cl:ConstraintLayout
    /**
     * Rebuilt by getBanner each time banner data arrives, wrapping sliderimglist.
     */
    private lateinit var imageSliderAdapter: ImageSliderAdapter
    private lateinit var image_slider: SliderView
    /**
     * Filled only by getBanner, which appends one ImageSliderModel per banner entry and is called
     * once, from onCreate.
     */
    private lateinit var sliderimglist: ArrayList<ImageSliderModel>
    private lateinit var notificationimg: ImageView
    /**
     * share_msg and applink are assigned only when a CheckUserAccount response succeeds. The share
     * and rate drawer handlers read them, and do nothing until then.
     */
    private lateinit var share_msg:String
    private lateinit var applink:String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before every findViewById below, because those lookups search this inflated
        // layout.
        setContentView(R.layout.activity_main_dashboard)

        wallet_amount = findViewById(R.id.wallet_amount)

        // Both lists are created before any request starts, so the callbacks can clear or append
        // to them at any time.
        dashboardlist=ArrayList()
        sliderimglist=ArrayList()
        GameRV =findViewById(R.id.GameRV)
        navigationView = findViewById(R.id.nav_view)
        navView = navigationView.getHeaderView(0);
        drawerLayout = findViewById(R.id.drawer_layout)
        open_header = findViewById(R.id.open_header)
        ll_starline = findViewById(R.id.ll_starline)
        ll_galidesawar = findViewById(R.id.ll_galidesawar)
        walletimg = findViewById(R.id.walletimg)
        swipeRefresh = findViewById(R.id.swipeRefresh)
        image_slider = findViewById(R.id.image_slider)
        notificationimg = findViewById(R.id.notificationimg)

        whatsapp = findViewById(R.id.whatsapp)
        bannertext = findViewById(R.id.bannertext)
        telegram = findViewById(R.id.telegram)
        addcash = findViewById(R.id.addcash)
        withdrawcash = findViewById(R.id.withdrawcash)
        iv_mybids = findViewById(R.id.iv_mybids)
        iv_passbook = findViewById(R.id.iv_passbook)
        iv_fund = findViewById(R.id.iv_fund)
        iv_support = findViewById(R.id.iv_support)


        // These lookups go through navView because the rows live in the drawer header, not in the
        // main content layout.
        profile_cl = navView.findViewById(R.id.profile_cl)
        wallet_cl = navView.findViewById(R.id.wallet_cl)
        addpoint_cl = navView.findViewById(R.id.addpoint_cl)
        withdrawpoint_cl = navView.findViewById(R.id.withdrawpoint_cl)
        winhistory_cl = navView.findViewById(R.id.winhistory_cl)
        bidhistory_cl = navView.findViewById(R.id.bidhistory_cl)
        gamerate_cl = navView.findViewById(R.id.gamerate_cl)
        notice_cl = navView.findViewById(R.id.notice_cl)
        howtoplay_cl = navView.findViewById(R.id.howtoplay_cl)
        contacctus_cl = navView.findViewById(R.id.contacctus_cl)
        enquiry_cl = navView.findViewById(R.id.enquiry_cl)
        sharefriends_cl = navView.findViewById(R.id.sharefriends_cl)
        rateapp_cl = navView.findViewById(R.id.rateapp_cl)
        changepass_cl = navView.findViewById(R.id.changepass_cl)
        deleteacc_cl = navView.findViewById(R.id.deleteacc_cl)
        logout_cl = navView.findViewById(R.id.logout_cl)

        // Acts as a toggle: a tap closes the drawer if it is open and opens it otherwise.
        open_header.setOnClickListener {
            if (drawerLayout.isOpen())
            {
                drawerLayout.close()
            }
            else
            {
                drawerLayout.open()
            }
        }

        addcash.setOnClickListener {
            var intent= Intent(this,Add_Cash::class.java)
            startActivity(intent)
        }
        withdrawcash.setOnClickListener {
            var intent= Intent(this,Withdraw_Cash::class.java)
            startActivity(intent)
        }

        // The quick icons partly repeat the drawer: my-bids opens the combined
        // AllBidWinHistoryActivity, while the drawer opens separate win and bid history screens.
        iv_mybids.setOnClickListener { var intent= Intent(this,AllBidWinHistoryActivity::class.java) ; startActivity(intent) }
        iv_passbook.setOnClickListener {
            var intent= Intent(this,Wallet_History::class.java)
            startActivity(intent)
        }
        iv_fund.setOnClickListener {
            var intent= Intent(this,Wallet::class.java)
            startActivity(intent)
        }
        iv_support.setOnClickListener { var intent= Intent(this,Enquiry::class.java) ; startActivity(intent) }

        // Sliding DrawerLayout OnClick Method Start Here
        profile_cl.setOnClickListener { var intent= Intent(this,MyProfile::class.java) ; startActivity(intent) }
        // The wallet screen can be reached from four places: this drawer row, iv_fund, walletimg
        // and the balance text.
        wallet_cl.setOnClickListener { var intent= Intent(this,Wallet::class.java) ; startActivity(intent) }
        addpoint_cl.setOnClickListener { var intent= Intent(this,Add_Cash::class.java) ; startActivity(intent) }
        withdrawpoint_cl.setOnClickListener { var intent= Intent(this,Withdraw_Cash::class.java) ; startActivity(intent) }
        // The phone number is read from preferences at tap time, not at creation, so a value saved
        // after this screen opened is still used.
        whatsapp.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW);
            intent.data = Uri.parse("http://api.whatsapp.com/send?phone="+SharedPrefUtils.getWhatsapp(this))
            startActivity(intent);
        }

        // Visibility is decided once, at creation. If the stored Telegram value is empty the icon
        // is hidden; the click handler below is attached either way.
        if (SharedPrefUtils.getTelegram(this) =="")
        {
            telegram.visibility= View.GONE
        }

        // Builds a tg resolve URI from the stored Telegram value at tap time. Inside this lambda,
        // the local val named telegram hides the ImageView field of the same name.
        telegram.setOnClickListener { val uri = Uri.parse("tg://resolve?domain="+SharedPrefUtils.getTelegram(this))
            val telegram = Intent(Intent.ACTION_VIEW, uri)
            startActivity(telegram) }
        winhistory_cl.setOnClickListener { var intent= Intent(this,MainWinHistory::class.java) ; startActivity(intent) }
        bidhistory_cl.setOnClickListener { var intent= Intent(this,MainBidHistory::class.java) ; startActivity(intent) }
        gamerate_cl.setOnClickListener { var intent= Intent(this,GameRates::class.java) ; startActivity(intent) }
        notice_cl.setOnClickListener { var intent= Intent(this,Notice::class.java) ; startActivity(intent) }
        howtoplay_cl.setOnClickListener { var intent= Intent(this,HowToPlay::class.java) ; startActivity(intent) }
        contacctus_cl.setOnClickListener { var intent= Intent(this,ContactUs::class.java) ; startActivity(intent) }
        enquiry_cl.setOnClickListener { var intent= Intent(this,Enquiry::class.java) ; startActivity(intent) }

        // Sends share_msg as plain text through ACTION_SEND, so the user chooses the receiving
        // app.
        sharefriends_cl.setOnClickListener {
            if (!::share_msg.isInitialized) return@setOnClickListener
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, share_msg)
            sendIntent.type = "text/plain"
            startActivity(sendIntent)
        }
        // applink is parsed as a URI and opened with ACTION_VIEW, which sends it to whatever app
        // handles that URI.
        rateapp_cl.setOnClickListener {
            if (!::applink.isInitialized) return@setOnClickListener
            val i = Intent(Intent.ACTION_VIEW)
            i.setData(Uri.parse(applink))
            startActivity(i)
        }
        changepass_cl.setOnClickListener {
            var intent= Intent(this,ChangePassword::class.java) ; startActivity(intent)
        }


        // No request is made here. Only the dialog's yes button calls DeleteAccount.
        deleteacc_cl.setOnClickListener {
            DeleteAccPopup()
        }

        // Logging out happens only after confirmation in showLogoutPopup.
        logout_cl.setOnClickListener {
            showLogoutPopup()
        }


        // The notification icon opens the same Notice screen as the drawer's notice row.
        notificationimg.setOnClickListener {
            var intent= Intent(this,Notice::class.java) ; startActivity(intent)
        }
        walletimg.setOnClickListener {
            var intent= Intent(this,Wallet::class.java) ; startActivity(intent)
        }

        wallet_amount.setOnClickListener {
            var intent= Intent(this,Wallet::class.java) ; startActivity(intent)
        }

        // OnClick Method For Game Open Start
        ll_starline.setOnClickListener { var intent= Intent(this,Starline::class.java); startActivity(intent) }
        ll_galidesawar.setOnClickListener { var intent= Intent(this,GaliDesawar::class.java); startActivity(intent) }

        // Pull to refresh reloads only the game list. The balance, the banner text and the image
        // banners stay as they were when the screen was created.
        swipeRefresh.setOnRefreshListener {

            getDashboardData()
        }

        // The four requests are queued one after another and run asynchronously, so their
        // callbacks can arrive in any order. Each callback updates its own views, but
        // CheckUserAccount may finish this activity while the others are still pending.
        getDashboardData()
        CheckUserAccount()
        getBannerText()
        getBanner()

    }

    /**
     * Shows a confirmation dialog built from popup_delete_acc. The dialog object is created before
     * the listeners are attached, because the no button's handler has to capture it.
     */
    private fun DeleteAccPopup() {
        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.popup_delete_acc, null)
        dialogBuilder.setView(dialogView)

        val yesButton: TextView = dialogView.findViewById(R.id.yesButton)
        val noButton: TextView = dialogView.findViewById(R.id.noButton)

        val alertDialog = dialogBuilder.create()

        // Yes starts DeleteAccount without dismissing the dialog. The dialog stays up until the
        // request ends, and on success the activity finishes.
        yesButton.setOnClickListener {
            DeleteAccount()
        }

        noButton.setOnClickListener {
            alertDialog.dismiss()
        }


        alertDialog.show()
    }

    /**
     * Confirmation dialog for logout, built the same way as DeleteAccPopup.
     */
    private fun showLogoutPopup() {
        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.popup_logout, null)
        dialogBuilder.setView(dialogView)

        val yesButton: TextView = dialogView.findViewById(R.id.yesButton)
        val noButton: TextView = dialogView.findViewById(R.id.noButton)

        val alertDialog = dialogBuilder.create()

        yesButton.setOnClickListener {

            // Logout only clears the stored appkey and userid on the device; no server request is
            // made. apikey and mid are left as they are.
            SharedPrefUtils.setAppKey(this,"")
            SharedPrefUtils.setUserid(this,"")
            alertDialog.dismiss()

            var intent= Intent(this,LoginActivity::class.java)
            startActivity(intent)
            // finish removes the dashboard from the back stack, so pressing Back on the login
            // screen does not return here.
            finish()
        }

        noButton.setOnClickListener {
            alertDialog.dismiss()
        }


        alertDialog.show()
    }

    /**
     * Loads the game list. showLoading runs first, and every branch of the callback below,
     * including onFailure, stops the refresh spinner and calls hideLoading.
     */
    fun getDashboardData()
    {
        showLoading()

        // The service is built anew on each call. The request body carries apikey, appkey, mid and
        // userid, all read from preferences.
        val retrofitAPI = ApiClient.buildService(ApiPlaceHolder::class.java).GameList(JsonObject().apply {
            addProperty("apikey",  SharedPrefUtils.getApikey(this@MainDashboard))
            addProperty("appkey",  SharedPrefUtils.getAppKey(this@MainDashboard))
            addProperty("mid", SharedPrefUtils.getMid(this@MainDashboard))
            addProperty("userid",  SharedPrefUtils.getUserid(this@MainDashboard))

            Log.e("APIIKEEYY",SharedPrefUtils.getMid(this@MainDashboard))
            Log.e("APIIKEEYY",SharedPrefUtils.getUserid(this@MainDashboard))
        })
        // Retrofit on Android delivers enqueue callbacks on the main thread, which is why the
        // views are updated directly inside them.
        retrofitAPI.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>)
            {
                // Only an exact 200 counts as a response. Any other code, including other 2xx
                // codes, shows the fail snackbar.
                if (response.code() == 200)
                {
                    if (response.body() != null)
                    {
                        try
                        {
                            // string() reads the whole body once. An OkHttp ResponseBody is
                            // one-shot, so the body is kept in s and parsed from there.
                            val s: String = response.body()!!.string()
                            val json = JSONObject(s)
                            // A missing status key throws JSONException, which leads to the fail
                            // branch. Any status other than the exact text success leads to the
                            // session-clearing else branch.
                            val status = json.getString("status")
                            if (status == "success")
                            {
                                val mainjsonArray = json.getJSONArray("data")
                                // The list is cleared before it is refilled, so a pull to refresh
                                // replaces the rows instead of adding duplicates.
                                dashboardlist.clear()
                                for (j in 0 until mainjsonArray.length()) {
                                    val json: JSONObject =mainjsonArray.getJSONObject(j)
                                    // The "" + get(...) pattern turns any JSON value into text: a
                                    // numeric gameid of 12 becomes "12", and a JSON null becomes
                                    // "null". A key missing from a row throws JSONException and
                                    // stops the loop.
                                    val gameid: String = "" + json.get("gameid")
                                    val gamename: String = "" + json.get("name")
                                    val gamenamehindi: String = "" + json.get("name_hindi")
                                    val open_time: String = "" + json.get("open_time")
                                    val opentime_label: String = "" + json.get("opentime_label")
                                    val close_time: String = "" + json.get("close_time")
                                    val closetime_label: String = "" + json.get("closetime_label")
                                    val game_status: String = "" + json.get("game_status")
                                    val market_status: String = "" + json.get("market_status")
                                    val result: String = "" + json.get("result")

                                    val open_result_status: String = "" + json.get("open_result_status")
                                    val close_result_status: String = "" + json.get("close_result_status")
                                    val chart_url: String = "" + json.get("chart_url")

                                    // The constructor arguments follow the field order read above,
                                    // and DashboardModel depends on that order.
                                    dashboardlist.add(DashboardModel(gameid,gamename,gamenamehindi,open_time,opentime_label,close_time,closetime_label,game_status,market_status,result,open_result_status,close_result_status,chart_url))
                                }

                                // On each success the layout manager and the adapter are both
                                // replaced, rather than the existing adapter being notified of the
                                // change.
                                GameRV.layoutManager = LinearLayoutManager(this@MainDashboard)
                                dashboardAdapter = DashboardAdapter(this@MainDashboard,this@MainDashboard,dashboardlist)
                                GameRV.adapter = dashboardAdapter
                                swipeRefresh.setRefreshing(false)
                                hideLoading()
                            }
                            else
                            {
                                // Session no longer valid: clear it and return to login
                                SharedPrefUtils.setAppKey(this@MainDashboard,"")
                                SharedPrefUtils.setUserid(this@MainDashboard,"")

                                // The request went through but the status was not success, so the
                                // user is sent to LoginActivity and this screen finishes.
                                var intent= Intent(this@MainDashboard,LoginActivity::class.java)
                                startActivity(intent)
                                finish()

                                swipeRefresh.setRefreshing(false)
                                hideLoading()
                            }

                        }
                        catch (e: IOException)
                        {
                            // All the failure paths below look the same to the user: a red fail
                            // snackbar, the spinner stopped and the loader hidden.
                            showSnackBarRed("fail")
                            swipeRefresh.setRefreshing(false)
                            hideLoading()
                        }
                        catch (e: JSONException)
                        {
                            showSnackBarRed("fail")
                            swipeRefresh.setRefreshing(false)
                            hideLoading()
                        }
                    }
                    else
                    {
                        showSnackBarRed("fail")
                        swipeRefresh.setRefreshing(false)
                        hideLoading()
                    }
                }
                else
                {
                    showSnackBarRed("fail")
                    swipeRefresh.setRefreshing(false)
                    hideLoading()
                }
            }

            // Called for transport failures such as no network. The handling matches the HTTP
            // error branches.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                showSnackBarRed("fail")
                swipeRefresh.setRefreshing(false)
                hideLoading()
            }
        })
    }


    /**
     * Loads the image banners into the slider. Unlike getDashboardData, it shows no loader and
     * does not touch the refresh spinner.
     */
    fun getBanner()
    {

        val retrofitAPI = ApiClient.buildService(ApiPlaceHolder::class.java).marketBanners(JsonObject().apply {
            addProperty("apikey",  SharedPrefUtils.getApikey(this@MainDashboard))
            addProperty("appkey",  SharedPrefUtils.getAppKey(this@MainDashboard))
            addProperty("mid", SharedPrefUtils.getMid(this@MainDashboard))
            addProperty("userid",  SharedPrefUtils.getUserid(this@MainDashboard))

        })
        retrofitAPI.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>)
            {
                if (response.code() == 200)
                {
                    if (response.body() != null)
                    {
                        try
                        {
                            val s: String = response.body()!!.string()
                            val json = JSONObject(s)
                            val status = json.getString("status")
                            if (status == "success")
                            {
                                val mainjsonArray = json.getJSONArray("data")

                                // Each element of data becomes one slider entry, made of the image
                                // value from banner and the target from redirect_link.
                                for (j in 0 until mainjsonArray.length())
                                {
                                    val json: JSONObject =mainjsonArray.getJSONObject(j)
                                    val Banner: String = "" + json.get("banner")
                                    val Link: String = "" + json.get("redirect_link")

                                    sliderimglist.add(ImageSliderModel(Banner,Link))
                                }

                                // display_time is read from the top level of the response, not
                                // from the data items. For example, "4" parses to 4, so each slide
                                // stays 4 seconds before it auto-scrolls.
                                var display_time = json.getString("display_time")

                                val timer:Int=Integer.parseInt(display_time)

                                imageSliderAdapter = ImageSliderAdapter(this@MainDashboard.sliderimglist)
                                // autoCycleDirection is set twice. The later assignment, of 2, is
                                // the value in effect when cycling starts.
                                image_slider.autoCycleDirection = SliderView.LAYOUT_DIRECTION_LTR
                                image_slider.setSliderAdapter(imageSliderAdapter)
                                image_slider.autoCycleDirection = 2
                                image_slider.setIndicatorVisibility(false)
                                image_slider.scrollTimeInSec =timer
                                image_slider.isAutoCycle  = true
                                // startAutoCycle is called only after the adapter, the direction
                                // and the scroll time are set, so the first cycle already uses the
                                // server's timing.
                                image_slider.startAutoCycle()

                            }
                            else
                            {
                                // Unlike the other three requests, a non-success status here shows
                                // the server's own message field instead of a fixed text.
                                var msg = json.getString("message")
                                showSnackBarRed(msg)
                            }
                        }
                        catch (e: IOException)
                        {
                            showSnackBarRed("fail")

                        }
                        catch (e: JSONException)
                        {
                            showSnackBarRed("fail")

                        }
                    }
                    else
                    {
                        showSnackBarRed("fail")

                    }
                }
                else
                {
                    showSnackBarRed("fail")

                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                showSnackBarRed("fail")

            }
        })
    }

    /**
     * Asks the server to delete the account, sending the same four fields as the other requests.
     */
    fun DeleteAccount()
    {
        val retrofitAPI = ApiClient.buildService(ApiPlaceHolder::class.java).deleteUserAccount(JsonObject().apply {
            addProperty("apikey",  SharedPrefUtils.getApikey(this@MainDashboard))
            addProperty("appkey",  SharedPrefUtils.getAppKey(this@MainDashboard))
            addProperty("mid", SharedPrefUtils.getMid(this@MainDashboard))
            addProperty("userid",  SharedPrefUtils.getUserid(this@MainDashboard))

        })
        retrofitAPI.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>)
            {
                if (response.code() == 200)
                {
                    if (response.body() != null)
                    {
                        try
                        {
                            val s: String = response.body()!!.string()
                            val json = JSONObject(s)
                            val status = json.getString("status")
                            if (status == "success")
                            {
                                // On success the server message is shown in green, and only the
                                // stored userid is cleared on the device. The appkey is left
                                // unchanged, unlike in logout.
                                showSnackBarGreen(json.getString("message"))
                                SharedPrefUtils.setUserid(this@MainDashboard, "")

                                var intent= Intent(this@MainDashboard,LoginActivity::class.java)
                                startActivity(intent)
                                // finish closes this activity, and the open delete dialog goes
                                // with it.
                                finish()
                            }
                            else
                            {
                                // Every non-success status shows the same fixed text; the server's
                                // message is not read here.
                                showSnackBarRed("User not Register")
                            }
                        }

                        catch (e: JSONException)
                        {
                            // Only JSONException is caught here, whereas getDashboardData and
                            // getBanner also catch IOException.
                            showSnackBarRed("Catch")
                        }
                    }
                    else
                    {
                        showSnackBarRed("Response Body Error")
                    }
                }
                else
                {
                    showSnackBarRed("Response 200 Error")
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                showSnackBarRed("Fail")
            }
        })
    }

    /**
     * Fetches the account details and app settings. A success stores the deposit limits and the
     * balance, sets share_msg and applink, and may redirect a demo user.
     */
    fun CheckUserAccount()
    {
        val retrofitAPI = ApiClient.buildService(ApiPlaceHolder::class.java).checkUserAccount(JsonObject().apply {
            addProperty("apikey",  SharedPrefUtils.getApikey(this@MainDashboard))
            addProperty("appkey",  SharedPrefUtils.getAppKey(this@MainDashboard))
            addProperty("mid", SharedPrefUtils.getMid(this@MainDashboard))
            addProperty("userid",  SharedPrefUtils.getUserid(this@MainDashboard))

            Log.e("APIKEEYYY",SharedPrefUtils.getMid(this@MainDashboard))
            Log.e("APIKEEYYY",SharedPrefUtils.getUserid(this@MainDashboard))

        })
        retrofitAPI.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>)
            {
                if (response.code() == 200)
                {
                    if (response.body() != null)
                    {
                        try
                        {
                            val s: String = response.body()!!.string()
                            val json = JSONObject(s)
                            val status = json.getString("status")
                            if (status == "success")
                            {
                                // The nesting expected is data → "0" → user fields, and data →
                                // appsetting → "0" → settings, with every level read through
                                // toString and reparsed. Example:
                                // {"status":"success","data":{"0":{"walletbalance":"150","user_demo":"0"},"appsetting":{"0":{...}}}}.
                                val data = json.get("data").toString()
                                // This json hides the outer response object, so the appsetting
                                // lookup on the line that reads it searches inside data, not at
                                // the top level.
                                val json = JSONObject(data)
                                val userDETAIL = json.get("0").toString()
                                val json2 = JSONObject(userDETAIL)

                                val appsetting = json.get("appsetting").toString()
                                val jsonsetting = JSONObject(appsetting)
                                val setting = jsonsetting.get("0").toString()
                                val json3 = JSONObject(setting)
                                // The minimum and maximum deposit are stored as the raw strings
                                // from settings; nothing here converts them to numbers.
                                SharedPrefUtils.setMaxDeposite(this@MainDashboard, json3.getString("max_deposit"))
                                SharedPrefUtils.setMinDeposite(this@MainDashboard,json3.getString("min_deposit"))

                                // The balance is shown on screen and saved to preferences from the
                                // same walletbalance string, so the two always match after a
                                // success.
                                this@MainDashboard.wallet_amount.setText(json2.getString("walletbalance"))
                                SharedPrefUtils.setWalletAMount(this@MainDashboard, json2.getString("walletbalance"))
                                // Once these two assignments run, the share and rate drawer rows
                                // stop returning early. If a key is missing before this point, a
                                // JSONException leaves both values unset.
                                share_msg= json3.getString("share_message")

                                applink= json3.getString("app_link")


                                // The value is compared as text. Only "1" redirects; "0", "true"
                                // or any other value keeps the user on this dashboard.
                                var demo = json2.getString("user_demo")

                                // Demo accounts are sent to the demo dashboard
                                if (demo == "1")
                                {
                                    var intent= Intent(this@MainDashboard,DemoDashboard::class.java)
                                    startActivity(intent)
                                    // finish is called after startActivity, so the demo dashboard
                                    // replaces this screen in the back stack.
                                    finish()
                                }
                            }
                            else
                            {
                                // Every non-success status shows this fixed text and leaves the
                                // balance as it was.
                                showSnackBarRed("User not Register")
                            }
                        }
                        catch (e: JSONException)
                        {
                            showSnackBarRed("Catch")
                        }
                    }
                    else
                    {
                        showSnackBarRed("Response Body Error")
                    }
                }
                else
                {
                    showSnackBarRed("Response 200 Error")
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                showSnackBarRed("Fail")
            }
        })
    }

    /**
     * Fetches the scrolling banner title. Its body carries only apikey and userid, not appkey or
     * mid.
     */
    fun getBannerText()
    {
        val retrofitAPI = ApiClient.buildService(ApiPlaceHolder::class.java).bannertext(JsonObject().apply {
            addProperty("apikey",  SharedPrefUtils.getApikey(this@MainDashboard))
            addProperty("userid",  SharedPrefUtils.getUserid(this@MainDashboard))
        })
        retrofitAPI.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>)
            {
                if (response.code() == 200)
                {
                    if (response.body() != null)
                    {
                        try
                        {
                            val s: String = response.body()!!.string()
                            val json = JSONObject(s)
                            val status = json.getString("status")
                            if (status == "success")
                            {
                                // data is turned into text first. An empty string hides the
                                // banner, and any other value is parsed as JSON in the else
                                // branch.
                                var data = json.get("data").toString()

                                if (data == "")
                                {
                                    bannertext.visibility= View.GONE
                                }
                                else
                                {
                                    // The non-empty case expects data to be an object whose "0"
                                    // entry holds a title. For example, {"0":{"title":"Welcome"}}
                                    // shows Welcome.
                                    val data = json.get("data").toString()
                                    val json = JSONObject(data)
                                    val setting = json.get("0").toString()
                                    val json2 = JSONObject(setting)

                                    bannertext.setText(json2.getString("title"))
                                    // Android scrolls a marquee-ellipsized TextView only while it
                                    // is selected, so this call is needed for the title to move
                                    // when the layout uses a marquee.
                                    bannertext.setSelected(true)
                                }
                            }
                            else
                            {
                                // A failed status leaves the banner visible with whatever text the
                                // layout already holds.
                                showSnackBarRed("User not Register")
                            }
                        }
                        catch (e: JSONException)
                        {
                            showSnackBarRed("Catch")
                        }
                    }
                    else
                    {
                        showSnackBarRed("Response Body Error")
                    }
                }
                else
                {
                    showSnackBarRed("Response 200 Error")
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                showSnackBarRed("Fail")
            }
        })
    }

    /**
     * Called by DashboardAdapter when a game row is chosen. The game's open time, its open and
     * close result statuses and its id are written to preferences before MainBazar starts, and the
     * game name is passed in the GameName extra.
     */
    override fun Dashdata(itemviewmodel: DashboardModel, pos: Int)
    {
        SharedPrefUtils.setOpenTime(this@MainDashboard,itemviewmodel.open_time)
        SharedPrefUtils.setOpen_Result_Status(this@MainDashboard,itemviewmodel.open_result_status)
        SharedPrefUtils.setClose_Result_Status(this@MainDashboard,itemviewmodel.close_result_status)
        SharedPrefUtils.setGameId(this@MainDashboard,itemviewmodel.gameid)
        var intent= Intent(this@MainDashboard, MainBazar::class.java);intent.putExtra("GameName",itemviewmodel.gamename);startActivity(intent)
    }

    /**
     * Called by DashboardAdapter when a row's chart is chosen. It opens WebViewActivity with that
     * row's chart_url in the chart_url extra and writes nothing to preferences.
     */
    override fun Dashchart(itemviewmodel: DashboardModel, pos: Int) {
        var intent= Intent(this@MainDashboard, WebViewActivity::class.java);intent.putExtra("chart_url",itemviewmodel.chart_url);startActivity(intent)
    }
}
