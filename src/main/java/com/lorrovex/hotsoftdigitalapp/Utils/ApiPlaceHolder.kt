/*
 * Declares the API endpoints for Retrofit. Each method only builds a Call, and nothing is sent
 * until BaseActivity.post enqueues it. Paths are relative, so with ApiClient's base, "login"
 * becomes the base URL plus "/appapi/api/login".
 */
package com.lorrovex.hotsoftdigitalapp.Utils

import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The app's API: every call posts a JSON body and answers JSON text. */
interface ApiPlaceHolder {
    /**
     * The Gson converter writes the JsonObject body. The answer stays a raw ResponseBody, which
     * post parses itself with org.json.
     */
    @POST("getAppKey") fun getAppKey(@Body body: JsonObject): Call<ResponseBody>
    @POST("login") fun Login(@Body body: JsonObject): Call<ResponseBody>
    @POST("checkUserAccount") fun checkUserAccount(@Body body: JsonObject): Call<ResponseBody>
    @POST("resetPass") fun ResetPass(@Body body: JsonObject): Call<ResponseBody>
    @POST("verifyOTP") fun VerifyOTP(@Body body: JsonObject): Call<ResponseBody>
    @POST("resendOTP") fun ResendOTP(@Body body: JsonObject): Call<ResponseBody>
    @POST("changePass") fun ChangePass(@Body body: JsonObject): Call<ResponseBody>
    /**
     * gameList, starlineGameList, galidesawarGameList and bidWinHistory are the calls the shown
     * screens send with sessionBody().
     */
    @POST("gameList") fun GameList(@Body body: JsonObject): Call<ResponseBody>
    @POST("marketBanners") fun marketBanners(@Body body: JsonObject): Call<ResponseBody>
    @POST("bannertext") fun bannertext(@Body body: JsonObject): Call<ResponseBody>
    @POST("deleteUserAccount") fun deleteUserAccount(@Body body: JsonObject): Call<ResponseBody>
    @POST("starlineGameList") fun StarlineGameList(@Body body: JsonObject): Call<ResponseBody>
    @POST("galidesawarGameList") fun GalidesawarGameList(@Body body: JsonObject): Call<ResponseBody>
    @POST("bidWinHistory") fun BidWinHistory(@Body body: JsonObject): Call<ResponseBody>
}
