/*
 * Covers the signed-out screens: the launcher's LoginActivity, its links, and the reset chain from
 * Forgot_Password through ForgotPass_OTP to ChangePassword. Each test launches the app, types
 * through AppTest helpers, and checks field errors, messages, toasts and the next activity. The
 * reset tests read codes from api.otps, the map in which the stub records the last code it issued
 * to each phone.
 */
package com.lorrovex.hotsoftdigitalapp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.lorrovex.hotsoftdigitalapp.Dashboard.MainDashboard
import com.lorrovex.hotsoftdigitalapp.Login.ChangePassword
import com.lorrovex.hotsoftdigitalapp.Login.ForgotPass_OTP
import com.lorrovex.hotsoftdigitalapp.Login.Forgot_Password
import com.lorrovex.hotsoftdigitalapp.Login.LoginActivity
import com.lorrovex.hotsoftdigitalapp.Login.RegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class LoginJobsTest : AppTest() {
    @Test
    fun launcherRejectsEmptyFieldsAndWrongCredentialsThenOpensHome() {
        val login = launch()
        assertTrue(login is LoginActivity)
        // With both fields empty, only the phone error appears. The password is checked only once
        // a phone is typed.
        click(login, R.id.btn_login)
        assertEquals("Enter Phone No", login.findViewById<EditText>(R.id.userephone).error)
        type(login, R.id.userephone, "9000000001")
        click(login, R.id.btn_login)
        assertEquals("Enter Password", login.findViewById<EditText>(R.id.userpassword).error)
        // A wrong password reaches the server, and the server's failure message is shown on the
        // screen.
        submit(login, "9000000001", "wrong")
        waitFor(login, "Invalid phone number or password")
        submit(login, "9000000001", "ravi@123")
        next(login, MainDashboard::class.java)
        assertEquals("101", prefs().getString("userid", ""))
        assertEquals("ak-101-f3c9", prefs().getString("apikey", ""))
    }

    @Test
    fun refusedOrUnreachableKeyRequestsShowTheirErrorAndLoginAsksAgain() {
        // Keeps the working base URL so it can be restored after the unreachable phase.
        val live = prefs().getString("base_url", "")
        // Port 1 is expected to have no server, so the app-key request made at launch fails and
        // the screen shows its failure text.
        prefs().edit().putString("base_url", "http://localhost:1").commit()
        val login = launch()
        waitFor(login, "Fail")
        // reachable again: the login tap asks for the key anew, and the next tap logs in
        prefs().edit().putString("base_url", live).commit()
        type(login, R.id.userephone, "9000000001")
        type(login, R.id.userpassword, "ravi@123")
        click(login, R.id.btn_login)
        submit(login, "9000000001", "ravi@123")
        next(login, MainDashboard::class.java)
        // A mid different from the seed's makes the stub refuse every call before any other check,
        // getAppKey included. The next launch therefore shows "Invalid merchant".
        prefs().edit().putString("mid", "9").commit()
        waitFor(launch(), "Invalid merchant")
    }

    @Test
    fun loginLinksOpenWhatsappRegisterAndForgot() {
        val login = launch()
        // The phone link opens a WhatsApp view intent carrying the support number.
        click(login, R.id.phone)
        val whatsapp = shadowOf(login).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, whatsapp.action)
        assertEquals("http://api.whatsapp.com/send?phone=919876543210", whatsapp.dataString)
        click(login, R.id.textView_reg)
        next(login, RegisterActivity::class.java)
        click(login, R.id.textView_forgot)
        next(login, Forgot_Password::class.java)
    }

    private fun forgotScreen(): Activity {
        val login = launch()
        // Waits for the app key fetched at launch, because the stub refuses resetPass unless the
        // request carries a key it issued.
        idleUntil("the app key") { prefs().getString("appkey", "") != "" }
        click(login, R.id.textView_forgot)
        return next(login, Forgot_Password::class.java)
    }

    private fun otpScreen(): Activity {
        val forgot = forgotScreen()
        // This phone is registered in the seed, so resetPass issues a code and the OTP screen
        // opens.
        type(forgot, R.id.phone, "9000000003")
        click(forgot, R.id.forgot_btn)
        return next(forgot, ForgotPass_OTP::class.java)
    }

    @Test
    fun forgotPasswordSendsAnOtpToAKnownPhoneOnly() {
        val forgot = forgotScreen()
        click(forgot, R.id.forgot_btn)
        assertEquals("Enter Phone", forgot.findViewById<EditText>(R.id.phone).error)
        // An unknown number gets the stub's "Phone number is not registered", and no code is
        // recorded for it.
        type(forgot, R.id.phone, "9111111111")
        click(forgot, R.id.forgot_btn)
        waitFor(forgot, "Phone number is not registered")
        assertTrue(api.otps.isEmpty())

        type(forgot, R.id.phone, "9000000003")
        click(forgot, R.id.forgot_btn)
        next(forgot, ForgotPass_OTP::class.java)
        // The phone is kept in preferences for the OTP screen that follows.
        assertEquals("9000000003", prefs().getString("phone", null))
        assertTrue(api.otps.containsKey("9000000003"))
    }

    @Test
    fun otpScreenCountsDownResendsAndVerifies() {
        val otp = otpScreen()
        val resend = otp.findViewById<View>(R.id.resend_otp)
        // The resend link starts hidden and appears after a countdown. Idling the main looper for
        // 61 seconds carries the clock past it.
        assertEquals(View.GONE, resend.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(View.VISIBLE, resend.visibility)
        // Keeps the first code so the test can show it stops working after a resend.
        val first = api.otps["9000000003"]!!
        resend.performClick()
        // The link hides again when the resend answer arrives, which is what this wait detects.
        idleUntil("the resend answer") { resend.visibility == View.GONE }

        click(otp, R.id.verify_otp)
        assertEquals("Enter OTP", otp.findViewById<EditText>(R.id.otp).error)
        // the resent code replaces the first one
        type(otp, R.id.otp, first)
        click(otp, R.id.verify_otp)
        // The stub stores one code per phone, and resendOTP replaced it, so the first code gets
        // "Invalid OTP".
        waitFor(otp, "Invalid OTP")
        type(otp, R.id.otp, api.otps["9000000003"]!!)
        click(otp, R.id.verify_otp)
        next(otp, ChangePassword::class.java)
        // A correct code counts as a login: the stub returns the user's id and apikey, which are
        // stored before ChangePassword opens. The stub also deletes the code once it is used.
        assertEquals("103", prefs().getString("userid", ""))
        assertEquals("ak-103-7d41", prefs().getString("apikey", ""))
    }

    @Test
    fun changedPasswordLogsInAndTheOldOneNoLonger() {
        val otp = otpScreen()
        type(otp, R.id.otp, api.otps["9000000003"]!!)
        click(otp, R.id.verify_otp)
        val change = next(otp, ChangePassword::class.java)
        type(change, R.id.password, "new@pass1")
        type(change, R.id.confirmpassword, "new@pass2")
        click(change, R.id.changepass_btn)
        // Mismatched fields are reported with a toast, and the screen stays open.
        assertEquals("Password Not Match", ShadowToast.getTextOfLatestToast())
        type(change, R.id.confirmpassword, "new@pass1")
        click(change, R.id.changepass_btn)
        // Matching fields send changePass, which the stub writes into the user's in-memory record,
        // and the app returns to login.
        val login = next(change, LoginActivity::class.java)

        // After the change the seeded password is refused and only the new one logs in.
        submit(login, "9000000003", "sunita@123")
        waitFor(login, "Invalid phone number or password")
        submit(login, "9000000003", "new@pass1")
        next(login, MainDashboard::class.java)
    }
}
