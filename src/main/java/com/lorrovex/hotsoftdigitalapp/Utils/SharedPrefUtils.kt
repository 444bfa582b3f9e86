/*
 * Wraps one private preferences file in typed getters and setters, with each pair sharing a string
 * key. Reads fall back to "" when nothing is stored, except for two cases: the four settings fall
 * back to their string resources, and the phone falls back to null. Writes go through apply, and
 * MainBazar reads back the market values that MainBazar.open stores.
 */
package com.lorrovex.hotsoftdigitalapp.Utils

import android.content.Context
import android.content.SharedPreferences
import com.lorrovex.hotsoftdigitalapp.R

/**
 * The app's one preferences file. Base URL, mid, WhatsApp number and Telegram handle are settings
 * that nothing in the app writes: until one is stored, its getter answers the string resource.
 */
object SharedPrefUtils {
    private const val PREFS = "hotsoftdigitalapp"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * A stored value always wins. The default is used only when the key is absent, so a stored ""
     * still reads as "".
     */
    private fun get(context: Context, key: String, default: String? = ""): String? =
        prefs(context).getString(key, default)

    /**
     * apply changes the in-memory copy at once and writes to disk later, so a get right after a
     * set sees the new value.
     */
    private fun set(context: Context, key: String, value: String) =
        prefs(context).edit().putString(key, value).apply()

    fun getBaseUrl(context: Context) = get(context, "base_url", context.getString(R.string.base_url))
    fun getMid(context: Context) = get(context, "mid", context.getString(R.string.mid))
    fun getWhatsapp(context: Context) = get(context, "whatsapp", context.getString(R.string.whatsapp))
    fun getTelegram(context: Context) = get(context, "telegram", context.getString(R.string.telegram))

    fun getAppKey(context: Context) = get(context, "appkey")
    fun setAppKey(context: Context, value: String) = set(context, "appkey", value)
    fun getApikey(context: Context) = get(context, "apikey")
    fun setApikey(context: Context, value: String) = set(context, "apikey", value)
    fun getUserid(context: Context) = get(context, "userid")
    fun setUserid(context: Context, value: String) = set(context, "userid", value)
    /**
     * Passing null as the default makes an unset phone read as null rather than "".
     */
    fun getPhone(context: Context) = get(context, "phone", null)
    fun setPhone(context: Context, value: String) = set(context, "phone", value)

    fun getWalletAMount(context: Context) = get(context, "wallet_amount")
    fun setWalletAMount(context: Context, value: String) = set(context, "wallet_amount", value)
    fun getMinDeposite(context: Context) = get(context, "min_deposit")
    fun setMinDeposite(context: Context, value: String) = set(context, "min_deposit", value)
    fun getMaxDeposite(context: Context) = get(context, "max_deposit")
    fun setMaxDeposite(context: Context, value: String) = set(context, "max_deposit", value)

    fun getOpenTime(context: Context) = get(context, "open_time")
    fun setOpenTime(context: Context, value: String) = set(context, "open_time", value)
    fun getOpen_Result_Status(context: Context) = get(context, "open_result_status")
    fun setOpen_Result_Status(context: Context, value: String) = set(context, "open_result_status", value)
    fun getClose_Result_Status(context: Context) = get(context, "close_result_status")
    fun setClose_Result_Status(context: Context, value: String) = set(context, "close_result_status", value)
    fun setGameId(context: Context, value: String) = set(context, "gameid", value)
}
