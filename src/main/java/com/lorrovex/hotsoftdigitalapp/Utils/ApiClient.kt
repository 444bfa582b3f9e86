package com.lorrovex.hotsoftdigitalapp.Utils

import android.content.Context
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the API services on the same base as LoginActivity.getAppKey: the base URL setting plus
 * "/appapi/api/". BaseActivity hands over the application context the setting is read from.
 */
object ApiClient {
    lateinit var context: Context

    fun <T> buildService(service: Class<T>): T {
        val retrofit = Retrofit.Builder()
            .baseUrl(SharedPrefUtils.getBaseUrl(context) + "/appapi/api/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(service)
    }
}
