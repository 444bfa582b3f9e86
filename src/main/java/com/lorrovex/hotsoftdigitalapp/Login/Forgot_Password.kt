/*
 * Shows a forgot-password screen: the user enters a phone number, which is posted with the stored
 * app key and mid to the reset-password endpoint. Success is decided in two levels, first the
 * outer status and then the nested otpsent status, and only then does it move to the OTP screen.
 * Each branch of the response callback hides the loading indicator that ForgotPassword shows
 * first. The login and register links replace this screen, and the WhatsApp link opens a chat with
 * the stored number.
 */
package com.lorrovex.hotsoftdigitalapp.Login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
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

class Forgot_Password : BaseActivity() {
    private lateinit var phone:EditText
    private lateinit var forgot_btn:TextView
    private lateinit var login:TextView
    private lateinit var register:TextView
    private lateinit var whatsappphone:TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        phone=findViewById(R.id.phone)
        forgot_btn=findViewById(R.id.forgot_btn)
        login=findViewById(R.id.login)
        register=findViewById(R.id.register)
        whatsappphone=findViewById(R.id.whatsappphone)
        // The same stored WhatsApp number is shown here and read again when the link is tapped, so
        // both always use the current preference value.
        whatsappphone.text=SharedPrefUtils.getWhatsapp(this)
        whatsappphone.setOnClickListener(View.OnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            // The number is appended to the query as it is, without URL encoding.
            intent.data = Uri.parse("http://api.whatsapp.com/send?phone=" + SharedPrefUtils.getWhatsapp(this))
            startActivity(intent)
        })
        login.setOnClickListener(View.OnClickListener {
            val intent=Intent(this,LoginActivity::class.java)
            startActivity(intent)
            // finish() drops this screen from the back stack, so going back from login does not
            // return here.
            finish()
        })
        register.setOnClickListener(View.OnClickListener {
            val intent= Intent(this,RegisterActivity::class.java)
            startActivity(intent)
            finish()
        })
        forgot_btn.setOnClickListener(View.OnClickListener {
            // Only an exactly empty field is rejected; a value of spaces is sent as it is.
            if (phone.text.toString()==""){
                phone.setError("Enter Phone")
            }else{
                ForgotPassword(phone.text.toString())
            }
        })
    }
    /**
     * Runs asynchronously: the request is enqueued and the result arrives in the callback, so
     * nothing after enqueue waits for the server.
     */
    fun ForgotPassword(phone:String) {
        showLoading()
        val retrofitAPI = ApiClient.buildService(ApiPlaceHolder::class.java)

        val jsonObject = JsonObject()

        // The request body carries three fields; appkey and mid come from preferences and phone
        // from the field.
        jsonObject.addProperty("appkey", SharedPrefUtils.getAppKey(this))
        jsonObject.addProperty("mid", SharedPrefUtils.getMid(this))
        jsonObject.addProperty("phone", phone)



        val call: Call<ResponseBody> = retrofitAPI.ResetPass(jsonObject)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Only 200 counts as success; any other code, including other 2xx, shows the
                // generic error.
                if (response.code() == 200) {
                    if (response.body() == null) {
                        showSnackBarRed("Response Body Error")
                        hideLoading()
                    } else {
                        try {
                            val data: String = response.body()!!.string()
                            val jobj = JSONObject(data)
                            val status = jobj.getString("status")
                            // For example,
                            // {"status":"success","otpsent":{"status":"failed","message":"..."}}
                            // passes this check but shows the inner message.
                            if (status == "success") {
                                // the OTP result is a nested JSON object with its own status
                                val data: String = jobj.get("otpsent").toString()
                                val jOtp = JSONObject(data)
                                val status = jOtp.getString("status")
                                if (status == "success") {

                                    // The next screen is started with no extras, so the phone
                                    // number reaches it only through preferences.
                                    SharedPrefUtils.setPhone(this@Forgot_Password, phone)
                                    val intent = Intent(this@Forgot_Password, ForgotPass_OTP::class.java)
                                    startActivity(intent)
                                    finish()
                                    hideLoading()
                                } else {
                                    showSnackBarRed(jOtp.getString("message"))
                                    hideLoading()
                                }

                            } else {
                                showSnackBarRed(jobj.getString("message"))
                                hideLoading()
                            }

                        } catch (e: JSONException) {
                            showSnackBarRed("Catch")
                            hideLoading()
                        }
                    }
                } else {

                    showSnackBarRed("Response 200 Error")
                    hideLoading()

                }

            }

            // Called for network or conversion failures, when no HTTP response was obtained.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                showSnackBarRed("Fail")
                hideLoading()
            }
        })
    }
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
