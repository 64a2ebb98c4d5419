/*
 * Runs the login screen. A text watcher posts message 0 to uiHandler, which enables the login
 * button only for a trimmed phone number that RegexUtils accepts. The login button and the iv_wx
 * image both go through requirePrivacyAgreement before they act. The phone path shows
 * CaptchaDialog, whose callback opens SmsVerifyActivity. The iv_wx path calls
 * WechatHelper.requestLogin. An EventBus ApiResponse with code 6000 then feeds viewModel.wxCode,
 * and that result reaches handleLoginInfo through loginResultLiveData. handleLoginInfo either
 * opens BindingActivity or stores the token, posts events and finishes.
 */
package com.valrinex.litchi.module.user.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.valrinex.litchi.lib.base.module.entity.LoginInfo
import com.valrinex.litchi.lib.base.module.provider.JumpProvider
import com.valrinex.litchi.lib.base.view.BaseMvvmDataBindingActivity
import com.valrinex.litchi.lib.common.utils.RegexUtils
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.lib.common.utils.SpannableStringUtils
import com.valrinex.litchi.lib.net.dto.Resource
import com.valrinex.litchi.lib.third.wechat.WechatHelper
import com.valrinex.litchi.module.user.R
import com.valrinex.litchi.module.user.viewmodel.LoginViewModel
import app.tabbar.PromptDialog
import app.log.Logger
import app.event.EventMessage
import app.net.ApiResponse
import app.message.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.router.AccessTokenStore
import app.router.AppConfig
import com.valrinex.litchi.module.user.databinding.ActivityLoginBinding
import com.valrinex.litchi.module.user.BR
import captcha.CaptchaDialog
import com.valrinex.litchi.lib.base.mvvm.observe
import com.valrinex.litchi.lib.base.mvvm.observeResource
import app.statusbar.StatusBarUtils

/**
 * 登录
 */
@Route(name = "登录页", path = "/user/login")
class LoginActivity : BaseMvvmDataBindingActivity<ActivityLoginBinding, LoginViewModel>() {

    /**
     * ARouter fills this in onCreate from the route extras. onBackPressed and handleLoginInfo
     * compare it with "web" and "cart", and it is passed on to SmsVerifyActivity and
     * BindingActivity. Until injection runs it holds an empty string.
     */
    @JvmField
    @Autowired
    var from: String? = ""

    /**
     * Passed on to the next screens. After a stored login, handleLoginInfo opens it with
     * JumpProvider only when it is non-null.
     */
    @JvmField
    @Autowired
    var url: String? = null
    /**
     * Only the tv_login branch of onClick assigns this. Reading it before the first login tap
     * throws UninitializedPropertyAccessException.
     */
    lateinit var phone: String

    // what 0: refresh the login button state, what 1: tick the privacy checkbox
    val uiHandler: Handler by lazy {
        // Bound to the main looper, so both message cases touch views on the UI thread. The lazy
        // delegate creates it on the first sendEmptyMessage.
        object : Handler(Looper.getMainLooper()) {

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    0 -> {
                        // The nullable lookup skips the update when the button isn't found,
                        // instead of throwing.
                        val tvLogin: TextView? = findViewById(R.id.tv_login)
                        if (tvLogin != null) {
                            val etPhone: AppCompatEditText = findViewById(R.id.et_phone)
                            val editable = etPhone.text
                            var enableLogin = false
                            if (editable != null) {
                                // Input of only spaces trims to blank, so the button stays
                                // disabled and the regex is never called.
                                val phoneNumber = editable.toString().trim()
                                enableLogin =
                                    phoneNumber.isNotBlank() && RegexUtils.isPhoneNumber(
                                        phoneNumber,
                                    )
                            }
                            // The state is computed again from the whole field on every edit, so
                            // deleting a digit of a valid number disables the button again.
                            tvLogin.isEnabled = enableLogin
                        }
                    }

                    1 -> {
                        val cbPrivacy: CompoundButton? = findViewById(R.id.cb_privacy)
                        if (cbPrivacy != null) {
                            // This case only ticks the box and never clears it.
                            cbPrivacy.isChecked = true
                        }
                    }
                }
            }
        }
    }

    override fun getNavIconRes(): Int {
        return R.drawable.ic_close
    }

    override fun initListener() {
        // Both views share onClick, which picks its branch by view id.
        binding.tvLogin.setOnClickListener(::onClick)
        binding.ivWx.setOnClickListener(::onClick)
        val etPhone: AppCompatEditText = findViewById(R.id.et_phone)
        etPhone.addTextChangedListener(
            object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Each edit queues one message 0. The check runs later on the main looper and
                    // reads the field's current text rather than s.
                    uiHandler.sendEmptyMessage(0)
                }
            },
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        val toolbar = toolbar
        if (toolbar != null) {
            // The dark status bar font and title bar offset are applied only when the base class
            // provides a toolbar.
            ImmersionBar.with(this, false).run {
                statusBarDarkFont(true)
                init()
            }
            StatusBarUtils.setTitleBar(this, toolbar)
        }
        // The five string parts alternate: parts 1, 3 and 5 are grey text, while 2 and 4 carry the
        // privacy policy and user agreement click spans.
        SpannableStringUtils.with(binding.tvPrivacy)
            .append(getString(R.string.login_privacy_content_part_1))
            .setForegroundColor(Color.parseColor("#B6B6B6"))
            .append(getString(R.string.login_privacy_content_part_2))
            .setClickSpan(PrivacyPolicySpan())
            .append(getString(R.string.login_privacy_content_part_3))
            .setForegroundColor(Color.parseColor("#B6B6B6"))
            .append(getString(R.string.login_privacy_content_part_4))
            .setClickSpan(UserAgreementSpan())
            .append(getString(R.string.login_privacy_content_part_5))
            .setForegroundColor(Color.parseColor("#B6B6B6"))
            .into()
    }

    override fun afterInitView() {
        super.afterInitView()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun isImmersionEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills from and url, which are read later on back press, on click and on the login
        // result.
        ARouter.getInstance().inject(this)
        Logger.debug("login", "from: $from")
    }

    override fun onBackPressed() {
        // MessageEvent 7001 is posted only when from is "web" and AccessTokenStore reports no
        // login. Any other from, or a logged-in user, goes straight to the default back handling.
        if (from == "web") {
            if (!AccessTokenStore.instance.isLoggedIn()) {
                EventBus.getDefault().post(MessageEvent<Any>(7001))
            }
        }
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        // A tap that isFastDoubleClick flags is dropped, so a quick second tap does not start the
        // dialogs twice.
        if (isFastDoubleClick()) {
            return
        }
        when (v?.id) {
            R.id.tv_login -> {
                val etPhone: AppCompatEditText? = findViewById(R.id.et_phone)
                // The number is stored in the field at tap time, and the intent built later inside
                // the nested callbacks reads that stored value.
                phone = etPhone?.text.toString().trim()
                requirePrivacyAgreement {
                    // SmsVerifyActivity is started from the CaptchaDialog callback, not directly
                    // after the agreement check.
                    CaptchaDialog.show(supportFragmentManager) {
                        startActivity(
                            Intent(mContext, SmsVerifyActivity::class.java).apply {
                                putExtra("phone", phone)
                                putExtra("from", from)
                                putExtra("url", url)
                            },
                        )
                    }
                }
            }

            R.id.iv_wx -> {
                requirePrivacyAgreement {
                    WechatHelper.instance.requestLogin()
                }
            }
        }
    }

    /**
     * Runs action at once when the checkbox is ticked. Otherwise action runs only if the dialog
     * is confirmed, and cancelling does nothing.
     */
    fun requirePrivacyAgreement(action: () -> Unit) {
        val privacyCheckBox: AppCompatCheckBox = findViewById(R.id.cb_privacy)
        if (privacyCheckBox.isChecked) {
            action.invoke()
            return
        }
        // Same layout as the on-screen text, but with a darker grey and the dialog span classes.
        val content = SpannableStringUtils()
            .append(getString(R.string.login_privacy_unchecked_dialog_content))
            .setForegroundColor(Color.parseColor("#606266"))
            .append(getString(R.string.login_privacy_content_part_2))
            .setClickSpan(PrivacyPolicyDialogSpan())
            .append(getString(R.string.login_privacy_content_part_3))
            .setForegroundColor(Color.parseColor("#606266"))
            .append(getString(R.string.login_privacy_content_part_4))
            .setClickSpan(UserAgreementDialogSpan())
            .append(getString(R.string.login_privacy_content_part_5))
            .setForegroundColor(Color.parseColor("#606266"))
            .get()
        Logger.info("login", "content: $content")
        // The dialog is shown first and then filled in through the setters on the same instance.
        PromptDialog.create().apply {
            show(supportFragmentManager)
            setTitle(this@LoginActivity.getString(R.string.login_privacy_unchecked_dialog_title))
            setContent(content)
            setPositiveText(this@LoginActivity.getString(R.string.agree)) {
                // The tick is queued while action runs immediately, so action must not rely on the
                // checkbox already being checked.
                uiHandler.sendEmptyMessage(1)
                action.invoke()
            }
            setNegativeText(this@LoginActivity.getString(R.string.disagree), null)
        }
    }

    override fun observeData() {
       // Every new value of loginResultLiveData is passed to handleWxCodeData.
       observe(
            viewModel.loginResultLiveData,
            ::handleWxCodeData,
        )
    }

    override fun getBindingVariables(): List<Pair<Int, Any>> {
        return listOf(BR.viewModel to viewModel)
    }

    fun handleWxCodeData(resource: Resource<LoginInfo>?) {
        // A resource whose data is null is ignored, so handleLoginInfo always gets a non-null
        // LoginInfo.
        resource.observeResource { data ->
            if (data == null) {
                return@observeResource
            }
            handleLoginInfo(data)
        }
    }

    fun handleLoginInfo(data: LoginInfo) {
        val accessToken: String? = data.accessToken
        // A null or empty token skips storing. With a unionId, BindingActivity opens and this
        // screen stays open. With neither, nothing happens and the user stays here.
        if (accessToken.isNullOrEmpty()) {
            val unionId = data.unionId
            if (unionId != null) {
                startActivity(
                    Intent(mContext, BindingActivity::class.java).apply {
                        putExtra("from", from)
                        putExtra("url", url)
                        putExtra("union_id", unionId)
                    },
                )
            }
            return
        }
        // The token and expires_in are written with putAsync, so the write may not be finished
        // when the events below are handled.
        SpUtils.putAsync(this, "access_token", accessToken)
        data.expiresIn?.let {
            SpUtils.putAsync(this, "expires_in", it.toInt())
        }
        Logger.debug("login", "from: $from")
        // "cart" posts 1003 and "web" posts 7000, while any other value posts nothing here. The
        // 1006 and 4004 events below go out after every stored login.
        when (from) {
            "cart" -> EventBus.getDefault().post(MessageEvent<Any>(1003))
            "web" -> EventBus.getDefault().post(MessageEvent<Any>(7000))
        }
        url?.let {
            JumpProvider().openWebPage(it)
        }
        EventBus.getDefault().post(MessageEvent<Any>(1006))
        EventBus.getDefault().post(EventMessage<Any>(4004))
        // Runs after all posts, so this screen closes only once the events are sent.
        finish()
    }

    /**
     * Thread mode MAIN delivers the event on the UI thread. Only code 6000 with non-null data
     * reaches viewModel.wxCode, and every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: ApiResponse<String?>) {
        when (event.code) {
            6000 -> {
                val authCode: String? = event.data
                if (authCode != null) {
                    viewModel.wxCode(authCode)
                }
            }
        }
    }

    /**
     * The four span classes behave the same: each reads a URL from AppConfig and opens it. A
     * missing config value makes the click do nothing.
     */
    class PrivacyPolicySpan : ClickableSpan() {
        override fun onClick(widget: View) {
            val privacyPolicyUrl: String? =
                AppConfig.lazyInstance.getConfig("PRIVACYPOLICY_URL")
            if (privacyPolicyUrl != null) {
                JumpProvider().openWebPage(privacyPolicyUrl)
            }
        }

        /**
         * Overrides the default link style with a fixed color and no underline. The other three
         * spans repeat this.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.run {
                color = Color.parseColor("#507BCE")
                isUnderlineText = false
            }
        }
    }

    class UserAgreementSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            val userAgreementUrl: String? =
                AppConfig.lazyInstance.getConfig("USER_AGREEMENT_URL")
            if (userAgreementUrl != null) {
                JumpProvider().openWebPage(userAgreementUrl)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.run {
                color = Color.parseColor("#507BCE")
                isUnderlineText = false
            }
        }
    }

    class PrivacyPolicyDialogSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            val privacyPolicyUrl: String? =
                AppConfig.lazyInstance.getConfig("PRIVACYPOLICY_URL")
            if (privacyPolicyUrl != null) {
                JumpProvider().openWebPage(privacyPolicyUrl)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.run {
                color = Color.parseColor("#507BCE")
                isUnderlineText = false
            }
        }
    }

    class UserAgreementDialogSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            val userAgreementUrl: String? =
                AppConfig.lazyInstance.getConfig("USER_AGREEMENT_URL")
            if (userAgreementUrl != null) {
                JumpProvider().openWebPage(userAgreementUrl)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.run {
                color = Color.parseColor("#507BCE")
                isUnderlineText = false
            }
        }
    }
}
