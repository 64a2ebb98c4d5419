/*
 * Exercises the login flows in Robolectric against a GatewayServer. It covers SMS login from a
 * routed login page, phone validation, a wrong code, WeChat login without the app and with an
 * unbound code, and the gating done by LoginInterceptor. Each screen is built by hand from the
 * intent the previous screen started, because Robolectric only records starts. A subscriber
 * collects EventBus event codes for each test, and waitFor idles the main looper so that answers
 * from background calls are delivered before the condition is checked.
 */
package com.valrinex.litchi.module.user

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.message.MessageEvent
import app.router.AccessTokenStore
import app.user.repository.UserDataRepository
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.valrinex.litchi.lib.base.BaseApplication
import com.valrinex.litchi.lib.base.module.interceptor.LoginInterceptor
import com.valrinex.litchi.module.user.activity.BindingActivity
import com.valrinex.litchi.module.user.activity.LoginActivity
import com.valrinex.litchi.module.user.activity.SmsVerifyActivity
import com.valrinex.litchi.module.web.WebActivity
import com.valrinex.litchi.wxapi.WXEntryActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import main.repository.remote.MineRemoteData
import network.GatewaySetting
import network.HttpConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.gateway.GatewayServer

/** Login (jobs 23-26) against the stand-in gateway: SMS code, WeChat code and binding, login gating. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    companion object {
        private lateinit var server: GatewayServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = GatewayServer.start(0)
            System.setProperty(GatewaySetting.PROPERTY, server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty(GatewaySetting.PROPERTY)
            server.stop()
        }
    }

    /**
     * Codes of every MessageEvent posted during the test, in order of arrival. The list is fresh
     * for each test instance.
     */
    private val events = mutableListOf<Int>()
    private val subscriber = object {
        @Subscribe fun on(event: MessageEvent<Any>) { events += event.code }
    }

    @Before
    fun setUp() {
        // ARouter keeps the Application of its first init; routes start activities from this test's.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s until HttpConfig reports this server, and carries on without
        // failing if it never does.
        while (HttpConfig.current?.baseUrl != server.baseUrl() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        EventBus.getDefault().register(subscriber)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(subscriber)
        // Sticky events are removed so they are not delivered again when the next test's
        // subscriber registers.
        EventBus.getDefault().removeAllStickyEvents()
    }

    /** Idles the main looper until the condition holds (background calls post back to it). */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // Idles before every check, so work that is already posted runs before the condition is
        // first tested.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /**
     * Pops the next recorded start, or returns null when none is queued.
     */
    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun awaitStarted(what: String): Intent {
        var intent: Intent? = null
        waitFor(what) { intent = nextStarted(); intent != null }
        return intent!!
    }

    /** Types the phone, passes the captcha and returns the intent of the page it opens. */
    private fun enterPhoneAndPassCaptcha(page: FragmentActivity, phone: String): Intent {
        page.findViewById<EditText>(R.id.et_phone).setText(phone)
        // Idling lets the phone field's listener update the login button before it is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        page.findViewById<TextView>(R.id.tv_login).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val captcha = page.supportFragmentManager.findFragmentByTag("captcha") as DialogFragment
        val dialog = captcha.dialog as AlertDialog
        // Copies the code the dialog shows into its input field, then confirms.
        dialog.findViewById<EditText>(R.id.captcha_input)!!.setText(dialog.findViewById<TextView>(R.id.captcha_code)!!.text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The page opened after the captcha must already be queued; the !! fails otherwise.
        return nextStarted()!!
    }

    private fun codeSentTo(phone: String): String {
        var code: String? = null
        // lastSms is null until the app's send request has reached the server.
        waitFor("SMS to $phone") { code = server.shop().lastSms(phone)?.get("code")?.asString; code != null }
        return code!!
    }

    @Test
    fun smsLoginStoresTokenAndReturnsToCart() {
        val phone = "13800000001"
        val back = server.hostUrl() + "/web/page"
        // The login route carries where the user came from and a url to open once login is done.
        ARouter.getInstance().build("/user/login").withString("from", "cart").withString("url", back).navigation()
        val loginIntent = awaitStarted("login page")
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent).setup().get()
        login.findViewById<CheckBox>(R.id.cb_privacy).isChecked = true

        val smsIntent = enterPhoneAndPassCaptcha(login, phone)
        assertEquals(SmsVerifyActivity::class.java.name, smsIntent.component!!.className)
        val sms = Robolectric.buildActivity(SmsVerifyActivity::class.java, smsIntent).setup().get()
        val code = codeSentTo(phone)
        // The disabled get-code button shows that the countdown has begun after the send.
        waitFor("countdown") { !sms.findViewById<TextView>(R.id.tv_get_code).isEnabled }
        sms.findViewById<EditText>(R.id.et_code).setText(code)
        sms.findViewById<TextView>(R.id.tv_login).performClick()
        // The SMS page finishing is the sign that login went through.
        waitFor("login done") { sms.isFinishing }

        assertTrue(AccessTokenStore.instance.isLoggedIn())
        assertTrue(login.isFinishing)
        // Exactly two events must arrive, 1003 and then 1006, in that order.
        assertEquals(listOf(1003, 1006), events)
        val web = awaitStarted("page from url")
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals(back, web.getStringExtra("url"))
        // The stored token goes with the next call; once the server expires it, the 401 clears it.
        assertTrue(runBlocking { MineRemoteData().custInfo() }.isSuccess())
        // The token is read straight from the app's preferences file, so the server expires
        // exactly the token the app holds.
        val token = BaseApplication.appContext.getSharedPreferences("jsbc_mall_litchi", 0).getString("access_token", null)
        server.shop().expire(token)
        assertEquals(401, runBlocking { MineRemoteData().custInfo() }.code)
        assertFalse(AccessTokenStore.instance.isLoggedIn())
    }

    @Test
    fun invalidPhoneKeepsLoginDisabled() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val button = login.findViewById<TextView>(R.id.tv_login)
        // Each of these keeps the button disabled: an 11-digit number starting with 2, a 10-digit
        // number and a blank. An 11-digit number starting with 1 then enables it.
        for (phone in listOf("23800000000", "1380000000", " ")) {
            login.findViewById<EditText>(R.id.et_phone).setText(phone)
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(phone, button.isEnabled)
        }
        login.findViewById<EditText>(R.id.et_phone).setText("13800000002")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(button.isEnabled)
    }

    @Test
    fun wrongCodeShowsServerMessageAndStoresNothing() {
        val phone = "13800000003"
        val sms = Robolectric.buildActivity(SmsVerifyActivity::class.java, Intent().putExtra("phone", phone)).setup().get()
        val code = codeSentTo(phone)
        waitFor("code sent") { sms.findViewById<TextView>(R.id.tv_send_tips).text.isNotEmpty() }
        // Picks a six-digit code that is sure to differ from the one sent.
        sms.findViewById<EditText>(R.id.et_code).setText(if (code == "000000") "111111" else "000000")
        sms.findViewById<TextView>(R.id.tv_login).performClick()
        // The server's error message arrives as a toast, and the assertions below require that no
        // token is stored and the page stays open.
        waitFor("answer") { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(AccessTokenStore.instance.isLoggedIn())
        assertFalse(sms.isFinishing)
    }

    @Test
    fun weChatLoginWithoutWeChatLeavesPageOpen() {
        // As on a phone without WeChat, its entry activity cannot be started: the SDK's sendReq fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<CheckBox>(R.id.cb_privacy).isChecked = true
        login.findViewById<View>(R.id.iv_wx).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // No page was started and the login page stays open.
        assertNull(nextStarted())
        assertFalse(login.isFinishing)
    }

    @Test
    fun weChatCodeWithoutAccountLeadsToPhoneBinding() {
        val phone = "13800000004"
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // WeChat answers the login request through its callback page with an auth code.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        // An ERR_OK answer whose code has no account on the server starts the binding page, and
        // the login page stays open behind it.
        entry.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-code-1" })
        val bindingIntent = awaitStarted("binding page")
        assertFalse(login.isFinishing)
        val binding = Robolectric.buildActivity(BindingActivity::class.java, bindingIntent).setup().get()

        val smsIntent = enterPhoneAndPassCaptcha(binding, phone)
        val sms = Robolectric.buildActivity(SmsVerifyActivity::class.java, smsIntent).setup().get()
        sms.findViewById<EditText>(R.id.et_code).setText(codeSentTo(phone))
        waitFor("code sent") { sms.findViewById<TextView>(R.id.tv_send_tips).text.isNotEmpty() }
        sms.findViewById<TextView>(R.id.tv_login).performClick()
        waitFor("bound") { sms.isFinishing }

        // account/bind tied the WeChat identity to the phone: the same code now logs in directly.
        val again = runBlocking { UserDataRepository().wxCode("wx-code-1").first() }
        assertTrue(again.data!!.accessToken!!.isNotEmpty())
    }

    @Test
    fun loginInterceptorGatesRoutesNeedingLogin() {
        // A postcard for /main/orders with extra set to 1 is the case this test treats as needing
        // login.
        val needsLogin = Postcard("/main/orders", "main").apply { extra = 1 }
        var result = ""
        val callback = object : InterceptorCallback {
            override fun onContinue(postcard: Postcard?) { result = "continue" }
            override fun onInterrupt(exception: Throwable?) { result = "interrupt" }
        }
        // Without a stored token, process interrupts and starts the login page.
        LoginInterceptor().process(needsLogin, callback)
        assertEquals("interrupt", result)
        val started = awaitStarted("login page")
        assertEquals(LoginActivity::class.java.name, started.component!!.className)

        // commit writes synchronously, so the next process call sees the token "t" and continues.
        BaseApplication.appContext.getSharedPreferences("jsbc_mall_litchi", 0).edit().putString("access_token", "t").commit()
        LoginInterceptor().process(needsLogin, callback)
        assertEquals("continue", result)
    }
}
