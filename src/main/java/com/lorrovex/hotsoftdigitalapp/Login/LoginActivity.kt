/*
 * Signs a user in with phone and password through a chain of asynchronous requests, then opens one
 * of two dashboards. onCreate wires the views and requests an app key right away. getAppKey stores
 * that key in the appkey field and in SharedPrefUtils. Login sends the key with the credentials,
 * saves the returned user id and apikey to SharedPrefUtils, then calls CheckUserAccount, which
 * reads all four values back from preferences instead of from fields. Each step shows the loading
 * indicator when it starts and reports failures in a red snackbar.
 */
package com.lorrovex.hotsoftdigitalapp.Login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.EditText
import android.widget.TextView
import com.lorrovex.hotsoftdigitalapp.Dashboard.DemoDashboard
import com.lorrovex.hotsoftdigitalapp.Dashboard.MainDashboard
import com.lorrovex.hotsoftdigitalapp.R
import com.lorrovex.hotsoftdigitalapp.Utils.ApiClient
import com.lorrovex.hotsoftdigitalapp.Utils.ApiPlaceHolder
import com.lorrovex.hotsoftdigitalapp.Utils.BaseActivity
import com.lorrovex.hotsoftdigitalapp.Utils.SharedPrefUtils
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LoginActivity : BaseActivity() {

    private lateinit var userephone: EditText
    private lateinit var userpassword: EditText
    private lateinit var btn_login: TextView
    private lateinit var textView_reg: TextView
    private lateinit var textView_forgot: TextView
    private lateinit var phone: TextView
    /**
     * Null until a key request succeeds. The login tap checks it before calling Login, and
     * getAppKey also copies it into preferences, where CheckUserAccount reads it.
     */
    private var appkey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        userephone = findViewById(R.id.userephone)
        userpassword = findViewById(R.id.userpassword)
        btn_login = findViewById(R.id.btn_login)
        textView_reg = findViewById(R.id.textView_reg)
        textView_forgot = findViewById(R.id.textView_forgot)
        phone = findViewById(R.id.phone)

        // The number shown here and the number used in the link are each read from preferences, so
        // the link uses the value stored when the tap happens.
        phone.setText(SharedPrefUtils.getWhatsapp(this))
        phone.setOnClickListener {
            val sendIntent = Intent(Intent.ACTION_VIEW)
            // The stored number is appended to the query as it is, without encoding.
            sendIntent.data = Uri.parse(
                "http://api.whatsapp.com/send?phone=" + SharedPrefUtils.getWhatsapp(
                    this
                )
            )
            startActivity(sendIntent)
        }
        // The key request runs asynchronously, so the appkey field stays null until it succeeds.
        // A login tap without a key asks for the key again; the next tap logs in.
        getAppKey()
        // The checks run in order and stop at the first one that fails. An empty phone sets an
        // error on that field only, even if the password is also empty. Login runs only when both
        // fields are filled and a key is present.
        btn_login.setOnClickListener {
            if (userephone.text.toString().isEmpty()) {
                userephone.error = "Enter Phone No"
            } else if (userpassword.text.toString().isEmpty()) {
                userpassword.error = "Enter Password"
            } else if (appkey == null) {
                getAppKey()
            } else {
                Login(
                    userephone.text.toString(), userpassword.text.toString()
                )
            }

        }
        textView_reg.setOnClickListener {
            val intent = Intent(this, RegisterActivity::class.java)
            startActivity(intent)
            // finish removes the login screen, so pressing back from registration does not return
            // here.
            finish()
        }
        textView_forgot.setOnClickListener {
            val intent = Intent(this, Forgot_Password::class.java)
            startActivity(intent)
            // Same as for registration: the login screen is closed before the reset screen takes
            // over.
            finish()
        }
    }

    fun getAppKey() {
        showLoading()
        // Builds its own Retrofit instance from the base URL in preferences instead of using
        // ApiClient. The appended path ends in a slash because Retrofit rejects base URLs without
        // a trailing slash.
        val retrofit: Retrofit = Retrofit.Builder().baseUrl(
            SharedPrefUtils.getBaseUrl(this)
                .toString() + "/appapi/api/"
        ).addConverterFactory(GsonConverterFactory.create()).build()
        val retrofitAPI = retrofit.create(
            ApiPlaceHolder::class.java
        )

        val jsonObject = JsonObject()
        jsonObject.addProperty("mid", SharedPrefUtils.getMid(this))
        // The key request sends mid from preferences together with a fixed id string.
        jsonObject.addProperty("id", "ePzCKx0PhMuUG4E7U3PtWF2iL4vwlzpFS9X0UfWeQQaxR")
        val call = retrofitAPI.getAppKey(jsonObject)

        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: retrofit2.Response<ResponseBody?>
            ) {
                // Only status 200 counts as success. Any other code, including other 2xx codes,
                // shows the generic error.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            // string() consumes the body, so it is read once and parsed from this
                            // local copy.
                            val responString: String = response.body()!!.string()
                            val json = JSONObject(responString)
                            // getString throws JSONException when status, appkey or message is
                            // missing, and the catch below handles that.
                            if (json.getString("status") == "success") {
                                appkey = json.getString("appkey")
                                SharedPrefUtils.setAppKey(this@LoginActivity,json.getString("appkey"))
                                hideLoading()
                            } else {
                                showSnackBarRed(json.getString("message"))
                                hideLoading()
                            }
                        } catch (e: JSONException) {
                            showSnackBarRed("Catch")
                            hideLoading()
                        }
                    } else {
                        showSnackBarRed("Response Body Error")
                        hideLoading()
                    }
                } else {
                    showSnackBarRed("Response 200 Error")
                    hideLoading()
                }
            }

            // Reached when no usable HTTP response arrives, for example on a network error. The
            // throwable is not shown to the user.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                showSnackBarRed("Fail")
                hideLoading()
            }
        })
    }

    fun Login(Userphone: String, Password: String) {
        showLoading()
        val retrofitAPI= ApiClient.buildService(ApiPlaceHolder::class.java)
        val jsonObject = JsonObject()
        // Reads the field, which the click handler has already checked for null on the path that
        // leads here.
        jsonObject.addProperty("appkey", appkey)
        jsonObject.addProperty("mid", SharedPrefUtils.getMid(this))
        jsonObject.addProperty("login", Userphone)
        jsonObject.addProperty("pass", Password)
        val call = retrofitAPI.Login(jsonObject)

        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: retrofit2.Response<ResponseBody?>
            ) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            val responString: String = response.body()!!.string()
                            val json = JSONObject(responString)
                            if (json.getString("status") == "success") {
                                // data is parsed again from its string form, so it must be a JSON
                                // object of entries. An array there makes the constructor throw
                                // JSONException, which shows Catch.
                                val data_obj = JSONObject(json.get("data").toString())
                                val itr: Iterator<String> = data_obj.keys()
                                // Each entry overwrites the stored userid and apikey and starts
                                // its own CheckUserAccount. With two entries, two checks run. The
                                // first check is sent with the first entry's values, because
                                // preferences are read when its request is built. The second
                                // entry's values are the ones left stored.
                                while (itr.hasNext()) {
                                    val key = itr.next()
                                    val ob = JSONObject(data_obj.get(key).toString())
                                    SharedPrefUtils.setUserid(this@LoginActivity,ob.get("id").toString())
                                    SharedPrefUtils.setApikey(this@LoginActivity,ob.get("apikey").toString())
                                    hideLoading()
                                    CheckUserAccount()
                                }
                            } else {
                                showSnackBarRed(json.getString("message"))
                                hideLoading()
                            }
                        } catch (e: JSONException) {
                            showSnackBarRed("Catch")
                            hideLoading()
                        }
                    } else {
                        showSnackBarRed("Response Body Error")
                        hideLoading()
                    }
                } else {
                    showSnackBarRed("Response 200 Error")
                    hideLoading()
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                showSnackBarRed("Fail")
                hideLoading()
            }
        })
    }
    fun CheckUserAccount() {
        showLoading()
        val retrofitAPI= ApiClient.buildService(ApiPlaceHolder::class.java)
        val jsonObject = JsonObject()
        // All four values come from preferences, so getAppKey and Login must have stored them
        // before this call is made.
        jsonObject.addProperty("apikey", SharedPrefUtils.getApikey(this))
        jsonObject.addProperty("appkey", SharedPrefUtils.getAppKey(this))
        jsonObject.addProperty("mid", SharedPrefUtils.getMid(this))
        jsonObject.addProperty("userid", SharedPrefUtils.getUserid(this))
        Log.e("APIKEEYYY",SharedPrefUtils.getMid(this))
        Log.e("APIKEEYYY",SharedPrefUtils.getUserid(this))

        val call = retrofitAPI.checkUserAccount(jsonObject)

        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {

                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            val responString: String = response.body()!!.string()
                            val json = JSONObject(responString)
                            if (json.getString("status") == "success") {

                                // data must hold the keys "0" and "appsetting", and appsetting
                                // must hold its own "0". A missing key makes get throw
                                // JSONException, so the catch shows Catch and no dashboard opens.
                                val data_obj = JSONObject(json.get("data").toString())
                                val user_data=JSONObject(data_obj.get("0").toString())
                                val jsonsetting= JSONObject(data_obj.get("appsetting").toString())
                                val jsonsetting2=JSONObject(jsonsetting.get("0").toString())
                                // Only the exact string "1" opens the demo dashboard. A value of
                                // "0", an empty value or anything else opens the main dashboard,
                                // and a missing user_demo throws into the catch.
                                if(user_data.getString("user_demo")=="1")
                                {
                                    val intent = Intent(this@LoginActivity, DemoDashboard::class.java)
                                    startActivity(intent)
                                    finish()
                                    hideLoading()
                                }
                                else
                                {
                                    val intent = Intent(this@LoginActivity, MainDashboard::class.java)
                                    startActivity(intent)
                                    finish()
                                    hideLoading()
                                }
                            } else {
                                // Any status other than success is reported with this fixed text
                                // instead of the server's message.
                                showSnackBarRed("User not Register")
                                hideLoading()

                            }
                        } catch (e: JSONException) {
                            showSnackBarRed("Catch")
                            hideLoading()
                        }
                    } else {
                        showSnackBarRed("Response Body Error")
                        hideLoading()
                    }
                } else {
                    // As in the other two requests, any code other than 200 ends the chain here
                    // and leaves the user on the login screen.
                    showSnackBarRed("Response 200 Error")
                    hideLoading()
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                showSnackBarRed("Fail")
                hideLoading()
            }
        })
    }
}
