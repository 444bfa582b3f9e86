/*
 * Checks the one-time code sent for a password reset and lets the user request another. onCreate
 * starts a 60-second countdown held in countDownTimer, and each resend restarts it. When it runs
 * out, the label turns red and the resend button appears. VerifyOTP posts the code with the phone
 * number from SharedPrefUtils, and on success it stores the userid and apikey that ChangePassword
 * later sends, then opens that screen. ResendOTP posts the same phone without a loading indicator.
 * The timer is cancelled in onDestroy, and Back returns to Forgot_Password.
 */
package com.lorrovex.hotsoftdigitalapp.Login

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.TextView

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

class ForgotPass_OTP : BaseActivity() {

    private lateinit var  otp: EditText
    private lateinit var  verify_otp: TextView
    private lateinit var  resend_otp: TextView
    private lateinit var  timer: TextView
    private lateinit var  phone: TextView
    /**
     * This is null until countDownFun first runs. It is kept so that a restart or onDestroy can
     * cancel the running timer.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_pass_otp)

        this.otp = findViewById(R.id.otp)
        this.verify_otp = findViewById(R.id.verify_otp)
        this.resend_otp = findViewById(R.id.resend_otp)
        this.timer = findViewById(R.id.timer)
        this.phone = findViewById(R.id.phone)

        phone.text = SharedPrefUtils.getWhatsapp(this)

        phone.setOnClickListener {
            val url = "http://api.whatsapp.com/send?phone=" + SharedPrefUtils.getWhatsapp(this)
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }

        countDownFun()


        this.verify_otp.setOnClickListener(View.OnClickListener {
            // Only an empty field is refused. Spaces or a code of the wrong length are still sent
            // to the server.
            if(otp.text.toString().length==0)
            {
                otp.setError("Enter OTP")
            }
            else {
            // The phone comes from preferences, not from this screen. Concatenating with an empty
            // string makes the argument a String.
            VerifyOTP(otp.text.toString(), "" + SharedPrefUtils.getPhone(this))
            }
        })

        resend_otp.setOnClickListener {
            // Each tap cancels the running timer and starts a new 60-second one.
            countDownFun()
            // ResendOTP shows no loading indicator, so the button stays tappable. Each tap sends a
            // new request until a successful resend hides the button.
            ResendOTP()
        }

    }

    /**
     * Cancelling first means only one timer writes to the label at a time. onTick divides the
     * remaining milliseconds by 1000 with integer division, so 42,700 ms left shows "42 s".
     */
    private fun countDownFun() {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timer.text = (millisUntilFinished / 1000).toString() + " s"
            }

            override fun onFinish() {
                timer.setTextColor(Color.RED)
                resend_otp.visibility = View.VISIBLE
            }
        }.start()
    }

    /**
     * The otp and phone parameters shadow the fields of the same names inside this method. Each
     * callback branch hides the loading indicator started here. Errors show a red snack bar with
     * either the server message or a fixed text.
     */
    fun  VerifyOTP(otp: String,phone: String){
        showLoading()
        val retrofitAPI = ApiClient.buildService(ApiPlaceHolder::class.java)

        val jsonObject = JsonObject()
        jsonObject.addProperty("appkey", SharedPrefUtils.getAppKey(this))
        jsonObject.addProperty("mid", SharedPrefUtils.getMid(this))
        jsonObject.addProperty("phone", phone)
        jsonObject.addProperty("otpcode", otp)


        val call = retrofitAPI.VerifyOTP(jsonObject)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            val jsonstring = response.body()!!.string()
                            val jObject = JSONObject(jsonstring)
                            if (jObject.getString("status") == "success") {
                                // get throws JSONException if "data" is missing. The value is
                                // turned to text and parsed again as an object, so a value that is
                                // not an object also ends in the catch branch.
                                val data = jObject.get("data").toString()
                                val jObject_data = JSONObject(data)
                                val keysIterator: Iterator<String> = jObject_data.keys()
                                // Only the first key is used. If "data" is empty, nothing is saved,
                                // no screen is opened and the loading indicator is hidden.
                                if (keysIterator.hasNext()) {
                                    val key: String = keysIterator.next()
                                    // The entry under the first key must be an object with "id"
                                    // and "apikey". For example, an inner object with id 7 stores
                                    // userid "7". These two values are what ChangePassword sends.
                                    val innerdata = jObject_data.get(key).toString()
                                    val jInnerObject = JSONObject(innerdata)
                                    SharedPrefUtils.setUserid(this@ForgotPass_OTP,jInnerObject.get("id").toString())
                                    SharedPrefUtils.setApikey(this@ForgotPass_OTP,jInnerObject.get("apikey").toString())
                                    // Finishing removes the code screen, so Back from
                                    // ChangePassword does not return to it.
                                    startActivity(Intent(this@ForgotPass_OTP, ChangePassword::class.java))
                                    finish()
                                    hideLoading()
                                } else {
                                    hideLoading()
                                }
                            }
                            else {
                                showSnackBarRed(jObject.getString("message"))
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

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                showSnackBarRed("Fail")
                hideLoading()
            }
        })
    }

    /**
     * Sends the stored phone again to request a new code. The views change only when both the
     * outer status and the status inside "otpsent" are "success". An inner status other than
     * "success" leaves the screen unchanged and shows no message.
     */
    fun  ResendOTP(){

        val retrofitAPI = ApiClient.buildService(ApiPlaceHolder::class.java)

        val jsonObject = JsonObject()
        jsonObject.addProperty("appkey", SharedPrefUtils.getAppKey(this))
        jsonObject.addProperty("mid", SharedPrefUtils.getMid(this))
        jsonObject.addProperty("phone", SharedPrefUtils.getPhone(this))


        val call = retrofitAPI.ResendOTP(jsonObject)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            val jsonstring = response.body()!!.string()
                            val jObject = JSONObject(jsonstring)
                            if (jObject.getString("status") == "success") {
                                // get throws JSONException when "otpsent" is missing, and that is
                                // reported through the catch branch.
                                val data = jObject.get("otpsent").toString()
                                val jObject1 = JSONObject(data)
                                if (jObject1.getString("status")=="success"){
                                    // Resend stays hidden until the restarted countdown reaches
                                    // zero and onFinish shows it again.
                                    resend_otp.visibility = View.GONE
                                    verify_otp.visibility = View.VISIBLE
                                }
                               }
                            else {
                                showSnackBarRed(jObject.getString("message"))
                            }
                        } catch (e: JSONException) {
                            showSnackBarRed("Catch")
                        }
                    } else {
                        showSnackBarRed("Response Body Error")
                    }
                } else {
                    showSnackBarRed("Response 200 Error")
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                showSnackBarRed("Fail")
            }
        })

    }

    override fun onDestroy() {
        // Stops onTick and onFinish from updating views after the activity is destroyed.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * After the default Back handling, a new Forgot_Password is started, and this screen is
     * finished.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        startActivity(Intent(this, Forgot_Password::class.java))
        finish()
    }

}
