/*
 * Runs SMS code verification for a phone number passed in the launching intent, then signs the
 * user in and, when a union id is present, binds it before closing. Requests go through the view
 * model and come back on three LiveData streams: sendSms leads to handleSendSms, validSms to
 * handleValidSmsResult, and bind to handleBindResult. A successful send stores smsId, which the
 * login click needs, and starts the 60-second countdown. That countdown sets countingDown, which
 * stops loadData from sending again. Both success paths end in finishAndNotify.
 */
package com.valrinex.litchi.module.user.activity

import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.valrinex.litchi.lib.base.module.entity.LoginInfo
import com.valrinex.litchi.lib.base.module.provider.JumpProvider
import com.valrinex.litchi.lib.base.view.BaseMvvmDataBindingActivity
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.lib.common.utils.SpannableStringUtils
import com.valrinex.litchi.lib.net.dto.Resource
import com.valrinex.litchi.module.user.BR
import com.valrinex.litchi.module.user.R
import com.valrinex.litchi.module.user.databinding.ActivitySmsVerifyBinding
import com.valrinex.litchi.module.user.entity.SendSms
import com.valrinex.litchi.module.user.viewmodel.SmsVerifyViewModel
import com.valrinex.litchi.lib.base.mvvm.observe
import com.valrinex.litchi.lib.base.mvvm.onSuccess
import app.log.Logger
import app.event.EventMessage
import app.message.MessageEvent
import org.greenrobot.eventbus.EventBus
import app.activity.ActivityStackManager
import app.statusbar.StatusBarUtils
import app.toast.showToast

@Route(name = "短信验证", path = "user/smsVerify")
class SmsVerifyActivity : BaseMvvmDataBindingActivity<ActivitySmsVerifyBinding, SmsVerifyViewModel>() {

    private var phone: String? = null
    /**
     * initView overwrites this default with the extra, which may be null; finishAndNotify then
     * matches neither case.
     */
    private var from: String? = ""
    /**
     * A non-empty value changes the title and makes a successful login continue with a bind
     * request.
     */
    private var unionId: String? = null
    private var url: String? = null
    /** 短信验证ID */
    private var smsId: String? = null
    /** 验证码是否正在倒计时 */
    private var countingDown = false

    override fun getLayoutId(): Int = R.layout.activity_sms_verify

    override fun initView() {
        toolbar?.apply {
            val bar = ImmersionBar.with(this@SmsVerifyActivity, false)
            bar.statusBarDarkFont(true)
            bar.init()
            StatusBarUtils.setTitleBar(this@SmsVerifyActivity, this)
        }
        // If the phone extra is absent, phone stays null and both the send and login paths return
        // early without a request.
        intent?.let {
            phone = it.getStringExtra("phone")
            from = it.getStringExtra("from")
            url = it.getStringExtra("url")
            unionId = it.getStringExtra("union_id")
        }
    }

    override fun onClick(view: View?) {
        if (isFastDoubleClick()) return
        when (view?.id) {
            R.id.tv_login -> {
                val sId = smsId
                // smsId is set only by a successful send, so pressing login before any code
                // arrives only shows the error toast.
                if (sId.isNullOrEmpty()) {
                    val error = getString(R.string.sms_verify_get_code_error)
                    showToast(error)
                    return
                }
                val phone = phone ?: return
                smsId ?: return
                // Disabled to block repeat submissions; handleValidSmsResult enables it again on
                // both success and failure.
                binding.tvLogin.isEnabled = false
                val code = binding.etCode.text.toString().trim()
                getViewModel().validSms(phone, sId, code)
            }
            R.id.tv_get_code -> {
                val phoneNum = phone ?: return
                getViewModel().sendSms(phoneNum)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks from writing to the binding after the activity is gone.
        countDownTimer.cancel()
    }

    override fun observeData() {
        observe(getViewModel().sendSmsLiveData, ::handleSendSms)
        observe(getViewModel().loginLiveData, ::handleValidSmsResult)
        observe(getViewModel().bindLiveData, ::handleBindResult)
    }

    override fun getBindingVariables(): List<Pair<Int, Any>> {
        return listOf(BR.viewModel to getViewModel())
    }

    override fun getTitleText(): String {
        // For example, an intent with union_id set gives the binding title, and an empty or absent
        // one gives the SMS title.
        return if (unionId.isNullOrEmpty()) {
            getString(R.string.sms_verify_title)
        } else {
            getString(R.string.binding_title)
        }
    }

    override fun getNavIconRes(): Int {
        return R.drawable.ic_arrow_left
    }

    override fun isTitleBarEnabled(): Boolean {
        return true
    }

    override fun isImmersionEnabled(): Boolean {
        return true
    }

    override fun loadData() {
        phone?.let {
            // While a countdown from an earlier send is running, loading again does not request
            // another code.
            if (!countingDown) {
                getViewModel().sendSms(it)
            }
        }
    }

    override fun initListener() {
        binding.tvLogin.setOnClickListener(this)
        binding.tvGetCode.setOnClickListener(this)
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The button is enabled only while the field holds non-whitespace text, for
                // example "  " keeps it disabled.
                binding.tvLogin.isEnabled = s.toString().isNotBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    private fun showSmsSent(sms: SendSms) {
        // Each successful send replaces the id, so login always checks against the most recent
        // code.
        smsId = sms.smsId
        sms.phone?.let {
            SpannableStringUtils.with(binding.tvSendTips).append(getString(R.string.sms_verify_send_tips))
                .setForegroundColor(Color.parseColor("#666666")).append(it)
                .setForegroundColor(Color.parseColor("#333333")).setBold()
                .create()
        }
        // Calling start on the same timer restarts it from 60 seconds.
        countDownTimer.start()
    }

    private fun handleValidSmsResult(result: Resource<LoginInfo>) {
        // This runs for every result, so the button is usable again before success is handled.
        binding.tvLogin.isEnabled = true
        if (result.isSuccess()) {
            result.onSuccess { data ->
                data?.let { info ->
                    handleLoginSuccess(info)
                }
            }
        } else {
            // On success, loading is hidden later by handleLoginSuccess or handleBindResult
            // instead.
            hideTransLoading()
            result.message()?.let {
                showToast(it)
            }
        }
    }

    private fun handleSendSms(result: Resource<SendSms>) {
        if (result.isSuccess()) {
            result.onSuccess { data ->
                data?.let { sms ->
                    showSmsSent(sms)
                }
            }
        } else {
            result.message()?.let {
                showToast(it)
            }
        }
    }

    private fun handleBindResult(result: Resource<String>) {
        hideTransLoading()
        if (result.isSuccess()) {
            finishAndNotify()
        } else {
            result.message()?.let { showToast(it) }
        }
    }

    private fun handleLoginSuccess(loginInfo: LoginInfo) {
        // Without an access token nothing further happens: loading is not hidden and the screen
        // stays open.
        loginInfo.accessToken?.let {
            SpUtils.putAsync(this, "access_token", it)
            loginInfo.expiresIn?.let { time ->
                SpUtils.putAsync(this, "expires_in", time)
            }
            // Without a union id, the login alone completes the flow; otherwise finishing waits
            // for the bind result.
            if (unionId.isNullOrEmpty()) {
                hideTransLoading()
                finishAndNotify()
            } else {
                unionId?.let {
                    getViewModel().bind(it)
                }
            }
        }
    }

    private fun finishAndNotify() {
        Logger.debug("smsVerify", "from: $from")
        // Only "cart" and "web" post an extra event; any other value, null included, posts none
        // here.
        when (from) {
            "cart" -> {
                EventBus.getDefault().post(MessageEvent<Any>(1003))
            }
            "web" -> {
                EventBus.getDefault().post(MessageEvent<Any>(7000))
            }
        }
        // The web page is opened before this activity and any LoginActivity instances are
        // finished.
        url?.let { JumpProvider().openWebPage(it) }
        EventBus.getDefault().post(MessageEvent<Any>(1006))
        // A sticky post is kept by EventBus, so subscribers that register later still receive this
        // event.
        EventBus.getDefault().postSticky(EventMessage<Any>(4004))
        // This also closes the login screen below, so going back does not return to it.
        ActivityStackManager.instance.finishActivitiesByClass(LoginActivity::class.java)
        finish()
    }


    /**
     * The timer runs for 60,000 ms with 1,000 ms ticks, and the label shows whole seconds. For
     * example, a remaining time of 59,400 ms displays 59.
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onTick(remainMills: Long) {
            countingDown = true
            binding.tvGetCode.apply {
                isEnabled = false
                text =
                    getString(R.string.sms_verify_send_code_again, remainMills / 1000)
            }
        }

        // Resending is allowed again, and countingDown is cleared so loadData may send a new code.
        override fun onFinish() {
            countingDown = false
            binding.tvGetCode.apply {
                isEnabled = true
                text = getString(R.string.sms_verify_get_code)
            }
        }
    }


}
