package com.lorrovex.hotsoftdigitalapp.Utils

import android.app.ProgressDialog
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every screen's base: one loading dialog, red and green snackbars, and the request helpers that
 * the market and history screens share.
 */
open class BaseActivity : AppCompatActivity() {
    private var loading: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApiClient.context = applicationContext
    }

    fun showLoading() {
        val dialog = loading ?: ProgressDialog(this).apply {
            setMessage("Loading...")
            setCancelable(false)
        }
        loading = dialog
        if (!dialog.isShowing && !isFinishing) dialog.show()
    }

    fun hideLoading() {
        loading?.dismiss()
    }

    fun showSnackBarRed(msg: String) = showSnackBar(msg, Color.RED)

    fun showSnackBarGreen(msg: String) = showSnackBar(msg, Color.rgb(0, 128, 0))

    private fun showSnackBar(msg: String, color: Int) {
        val snackbar = Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(color)
        snackbar.setTextColor(Color.WHITE)
        snackbar.show()
    }

    /** The apikey, appkey, mid and userid that a signed-in user's requests carry. */
    fun sessionBody() = JsonObject().apply {
        addProperty("apikey", SharedPrefUtils.getApikey(this@BaseActivity))
        addProperty("appkey", SharedPrefUtils.getAppKey(this@BaseActivity))
        addProperty("mid", SharedPrefUtils.getMid(this@BaseActivity))
        addProperty("userid", SharedPrefUtils.getUserid(this@BaseActivity))
    }

    /**
     * Sends the request behind the loading dialog and hands a "success" answer to onSuccess; any
     * other answer shows the server's message, and a failed or unreadable one its error.
     */
    fun post(call: Call<ResponseBody>, onSuccess: (JSONObject) -> Unit) {
        showLoading()
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                hideLoading()
                if (response.code() != 200 || response.body() == null) {
                    showSnackBarRed("Response 200 Error")
                    return
                }
                try {
                    val json = JSONObject(response.body()!!.string())
                    if (json.getString("status") == "success") {
                        onSuccess(json)
                    } else {
                        showSnackBarRed(json.getString("message"))
                    }
                } catch (e: JSONException) {
                    showSnackBarRed("Catch")
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                hideLoading()
                showSnackBarRed("Fail")
            }
        })
    }
}
