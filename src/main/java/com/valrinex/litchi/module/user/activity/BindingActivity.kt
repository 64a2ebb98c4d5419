/*
 * Collects a phone number for binding. initView reads from, url and union_id from the launching
 * Intent. Each edit posts message 0 to PhoneCheckHandler, which enables the login button only
 * while the text is a valid phone number. On click, a captcha dialog opens, and its success
 * callback forwards the phone and the three extras to SmsVerifyActivity, then closes this screen.
 */
package com.valrinex.litchi.module.user.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import captcha.CaptchaDialog
import com.gyf.immersionbar.ImmersionBar
import com.valrinex.litchi.lib.base.view.BaseActivity
import com.valrinex.litchi.lib.common.utils.RegexUtils
import com.valrinex.litchi.module.user.R
import app.statusbar.StatusBarUtils

class BindingActivity : BaseActivity() {
    /**
     * Created on the first text change and bound to the main looper, so the check runs on the UI
     * thread.
     */
    private val phoneCheckHandler: Handler by lazy {
        PhoneCheckHandler(this, Looper.getMainLooper())
    }
    private var url: String? = null
    private var phone: String? = null
    /**
     * The "" default is replaced in initView by getStringExtra, which can be null.
     */
    private var from: String? = ""
    private var unionId: String? = null

    override fun isToolbarEnabled() = true

    override fun isBackIconEnabled() = true

    override fun getLayoutRes(): Int = R.layout.activity_binding

    override fun getNavIconRes(): Int = R.drawable.ic_arrow_left

    override fun getTitleText(): String = getString(R.string.binding_title)

    override fun initView() {
        // The status bar styling and title bar setup run only when a toolbar exists.
        toolbar?.run {
            with(ImmersionBar.with(this@BindingActivity, false)) {
                statusBarDarkFont(true)
                init()
            }
            StatusBarUtils.setTitleBar(this@BindingActivity, this)
        }
        intent?.let { intent ->
            from = intent.getStringExtra("from")
            url = intent.getStringExtra("url")
            unionId = intent.getStringExtra("union_id")
        }
    }

    override fun afterInitView() {
        findViewById<TextView>(R.id.tv_login)?.setOnClickListener { onLoginClick(it) }
        findViewById<AppCompatEditText>(R.id.et_phone)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The handler reads the field itself, so the Editable passed here is not used.
                phoneCheckHandler.sendEmptyMessage(0)
            }
        })
    }

    override fun loadData() {}

    private fun onLoginClick(view: View) {
        phone = findViewById<AppCompatEditText>(R.id.et_phone)?.text.toString().trim()
        // The phone is captured before the dialog opens, so edits made while the dialog is shown
        // are not forwarded.
        CaptchaDialog.show(supportFragmentManager) {
            val intent = Intent(mContext, SmsVerifyActivity::class.java)
            intent.putExtra("phone", phone)
            intent.putExtra("from", from)
            intent.putExtra("url", url)
            intent.putExtra("union_id", unionId)
            startActivity(intent)
            // Finishing here means the back button from the SMS screen does not return to this
            // one.
            finish()
        }
    }

    // Enables the login button only for a valid phone number
    private class PhoneCheckHandler(private val activity: BindingActivity, looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only message 0 is handled, and any other code is ignored.
            when (msg.what) {
                0 -> {
                    val loginButton = activity.findViewById<TextView>(R.id.tv_login)
                    // If the button is missing, the check stops before the field is read.
                    loginButton ?: return
                    val phoneNumberEditText = activity.findViewById<AppCompatEditText>(R.id.et_phone)
                    var isEnable = false
                    phoneNumberEditText.text?.let {
                        val phone = it.toString().trim()
                        isEnable = !phone.isBlank() && RegexUtils.isPhoneNumber(phone)
                    }
                    // The button is set on every check, so an invalid or cleared number disables
                    // it again.
                    loginButton.isEnabled = isEnable
                }
            }
        }
    }
}
