/*
 * Sets a new password for the account whose userid and apikey are held in SharedPrefUtils, which
 * ForgotPass_OTP stores after a successful code check. The button compares the two fields, and if
 * they match, PasswordChange posts the password with the stored keys through
 * ApiPlaceHolder.ChangePass. A "success" status opens LoginActivity and closes this screen, and
 * every other outcome shows a red snack bar. The phone label shows a stored WhatsApp number and
 * opens a chat with it when tapped.
 */
package com.lorrovex.hotsoftdigitalapp.Login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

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

class ChangePassword : BaseActivity() {
    private lateinit var password: EditText
    private lateinit var confirmpassword: EditText
    private lateinit var  changepass_btn: TextView
    private lateinit var phone: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        this.password = findViewById(R.id.password)
        this.confirmpassword = findViewById(R.id.confirmpassword)
        this.changepass_btn = findViewById(R.id.changepass_btn)
        this.phone = findViewById(R.id.phone)

        phone.text = SharedPrefUtils.getWhatsapp(this)

        // Tapping builds a chat link from the stored number, which is read again at tap time. The
        // link is handed to whatever app handles ACTION_VIEW for it.
        phone.setOnClickListener {
            val url = "http://api.whatsapp.com/send?phone=" + SharedPrefUtils.getWhatsapp(this)
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }

        this.changepass_btn.setOnClickListener(View.OnClickListener {

            // An empty password is refused; otherwise only exact text equality is checked.
            if(password.text.toString() == ""){
                password.setError("Enter Password")
            }
            else if(password.text.toString() == confirmpassword.text.toString()){
                PasswordChange(password.text.toString())
            }
            else{
                Toast.makeText(this,"Password Not Match", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * This is called only after both fields match. The showLoading here is paired with one
     * hideLoading on each branch of the callback below, including network failure.
     */
    fun PasswordChange(Password: String){
        showLoading()
        val retrofitAPI = ApiClient.buildService(ApiPlaceHolder::class.java)

        val jsonObject = JsonObject()
        jsonObject.addProperty("apikey", SharedPrefUtils.getApikey(this))
        jsonObject.addProperty("appkey", SharedPrefUtils.getAppKey(this))
        // userid and apikey identify the account whose password changes. If the OTP step did not
        // store them, whatever SharedPrefUtils returns is sent unchanged.
        jsonObject.addProperty("mid", SharedPrefUtils.getMid(this))
        jsonObject.addProperty("userid", SharedPrefUtils.getUserid(this))
        jsonObject.addProperty("pass", Password)


        val call = retrofitAPI.ChangePass(jsonObject)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // Only HTTP 200 is parsed, and any other code gets the same generic message. The
                // body can be read only once, by string().
                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            val jsonstring = response.body()!!.string()
                            val jObject = JSONObject(jsonstring)
                            // getString throws JSONException when "status" is missing, which lands
                            // in the catch branch. Any value other than exactly "success" is
                            // treated as an error.
                            if (jObject.getString("status") == "success") {
                                    // Finishing removes this screen, so Back from login does not
                                    // return to it.
                                    startActivity(Intent(this@ChangePassword, LoginActivity::class.java))
                                    finish()
                                hideLoading()
                            }
                            else {
                                // The server's message is shown. If "message" is missing, the
                                // JSONException goes to the catch branch instead.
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

}
