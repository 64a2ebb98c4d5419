/*
 * Runs the launch screen: it gates startup on privacy consent, checks for an app update, then
 * shows a start-up advertisement before opening MainActivity. When PrivacyVersionChecker reports a
 * needed update, PrivacyFragment is shown and onAgree later does the SDK setup and initData;
 * otherwise onCreate sets up the SDKs directly. Update failures feed continueStartup, which either
 * shows GuideFragment or asks the view model to start the app, whose StartInfo arrives through
 * startInfoLiveData. That result picks an advertisement and loads its image. A finished GIF, a
 * finished timer or a failed load each post message 0 to the handler, which calls goToMain.
 */
package com.valrinex.litchi.module.main.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import app.classify.GuideFragment
import app.classify.PrivacyFragment
import app.classify.PrivacyFragment.PrivacyListener
import app.common.PrivacyVersionChecker
import app.log.Logger
import app.router.applyGrayFilter
import app.router.showDialog
import app.ui.gone
import app.ui.visible
import app.update.AppUpdater
import com.baidu.mobstat.StatService
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.valrinex.litchi.lib.base.mvvm.LiveDataBinder
import com.valrinex.litchi.lib.base.mvvm.observeResource
import com.valrinex.litchi.lib.base.view.BaseMvvmViewBindingActivity
import com.valrinex.litchi.lib.common.utils.SpUtils
import app.toast.ToastUtils
import com.valrinex.litchi.lib.net.dto.Resource
import com.valrinex.litchi.lib.third.wechat.WechatHelper
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.entity.Advertisement
import com.valrinex.litchi.module.main.entity.StartInfo
import com.valrinex.litchi.module.main.viewmodel.SplashViewModel
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import java.util.Random

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseMvvmViewBindingActivity<Any, SplashViewModel>(),
    PrivacyListener {
    /**
     * Chosen in applyStartInfo and null until then, so taps on the ad image do nothing and
     * loadAdImage goes straight to MainActivity.
     */
    private var advertisement: Advertisement? = null

    /** 应用是否检查过更新 */
    private var updateChecked = false

    /**
     * Called from onCreate when consent is already current and from onAgree after consent, so the
     * update hook, WeChat registration and the mask flag are set up only once consent exists.
     */
    private fun initSdks() {
        AppUpdater.instance.setCheckOnLaunch()

        WechatHelper.instance.registerApp()

        SpUtils.putAsync(this, "is_show_mask", true)
    }

    override fun initView() {
    }

    /**
     * Starts the update check and the view model's push-config, download-record and auto-login
     * requests, but only when PrivacyVersionChecker reports no pending privacy update; onAgree
     * calls it again after consent.
     */
    override fun initData() {
        if (!PrivacyVersionChecker.needsUpdate(this)) {
            checkAppVersion()

            viewModel.pushConfig()
            viewModel.downRecord()
            viewModel.autoLogin()
        }
    }

    override fun initListener() {
        // Tapping the countdown area skips the advertisement.
        findViewById<LinearLayout>(R.id.ll_count_down).setOnClickListener { goToMain() }
        findViewById<ImageView>(R.id.iv_ad)
            .setOnClickListener {
                // The timer is cancelled first so that its finish cannot open MainActivity a
                // second time.
                advertisement?.run {
                    countDownTimer.cancel()

                    // MainActivity sits beneath TempActivity, which gets the advertisement as a
                    // serializable extra and navigates to its target, so going back from there
                    // lands on MainActivity.
                    val intentArray: Array<Intent> = arrayOf(
                        Intent(this@SplashActivity, MainActivity::class.java),
                        Intent(this@SplashActivity, TempActivity::class.java).putExtra(
                            "data",
                            this
                        )
                    )

                    startActivities(intentArray)

                    finish()
                }
            }
    }

    override fun getLayoutId(): Int = R.layout.activity_splash

    /**
     * Records privacy version "1.0" and removes the shared PrivacyFragment, then initialises X5,
     * statistics and SDKs, and ends with initData, whose startup calls run only once
     * PrivacyVersionChecker no longer reports a pending update.
     */
    override fun onAgree() {
        SpUtils.putSync(this, "privacy_version_name", "1.0")

        supportFragmentManager.beginTransaction()
            .remove(PrivacyFragment.instance)
            .commit()

        initX5()
        // 百度移动统计
        StatService.start(this)

        initSdks()

        initData()
    }

    /**
     * Only the cancel action is handled here: it closes the splash without consent being recorded.
     */
    override fun onDisagree() {
        showDialog(
            null, messageText = getString(R.string.privacy_dialog_content),
            confirmText = getString(R.string.privacy_dialog_positive_btn),
            cancelText = getString(R.string.privacy_dialog_negative_btn),
            onCancel = {
                finish()
            }
        )
    }

    /**
     * Adds the shared PrivacyFragment over the content view and registers this activity for its
     * agree and disagree callbacks.
     */
    private fun showPrivacyFragment() {
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, PrivacyFragment.instance.apply {
                setCallback(this@SplashActivity)
            })
            .commit()
    }

    /**
     * 检查应用版本
     */
    private fun checkAppVersion() {
        // initData can run again from onAgree; once a check has found the app up to date, later
        // calls return here.
        if (updateChecked) return

        // Startup moves on only from onUpdateFailure: codes 7000–7001 and 2003 do nothing here,
        // and every other code calls continueStartup.
        AppUpdater.instance.checkVersion(
            activity = this,
            url = "https://gateway.store.example/app/client/getNewVersion",
            onUpToDate = {
                updateChecked = true
            },
            onCheckingCompleted = {
            },
            onUpdateFailure = {
                Logger.error("update", "onUpdateFailure: ${it.message}")
                when (it.code) {
                    in 7000..7001, 2003 -> {
                    }

                    6000 -> {
                        // Converts release_rate hours to milliseconds and stores the due time,
                        // e.g. a rate of 2 gives now + 7,200,000 ms.
                        val time = SpUtils.get(this, "release_rate", 0) as Int

                        SpUtils.putAsync(
                            this,
                            "release_time",
                            time * 60 * 60 * 1000 + System.currentTimeMillis()
                        )

                        continueStartup()
                    }

                    4000 -> {
                        // A failed download shows a toast, but startup still continues.
                        ToastUtils.show(getString(R.string.download_apk_failure))

                        continueStartup()
                    }

                    else -> {
                        continueStartup()
                    }
                }
            })
    }

    private fun continueStartup() {
        // Compares the cached version code (default 1) with this build's 7: a first launch or
        // upgrade (1 < 7) shows the guide and caches 7, so the next launch (7 == 7) calls startApp
        // instead.
        SpUtils.get(this, "version_code", 1).let { appVersionCode ->
            val versionCode = 7
            if (versionCode > appVersionCode as Int) {
                showGuideFragment()
                /* 更新缓存版本 */
                SpUtils.putAsync(this, "version_code", versionCode)
            } else {
                /* 启动应用 */
                viewModel.startApp()
            }
        }
    }

    /**
     * The guide's finish callback skips the advertisement and opens MainActivity directly.
     */
    private fun showGuideFragment() {
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, GuideFragment().apply {
                finishCallback = {
                    goToMain()
                }
            })
            .commit()
    }

    /**
     * Only logs the result; no request code is handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.error("update", "onActivityResult requestCode: $requestCode -- resultCode: $resultCode")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When an existing task is brought to the front, this new splash instance finishes at once
        // instead of repeating startup over it.
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            return
        }

        // Applies the grey filter as the window opens; applyStartInfo applies it again after
        // storing the server's gray flag.
        window?.decorView?.applyGrayFilter()

        SpUtils.run {
            // 删除 app_version 和 release_rate
            remove(this@SplashActivity, "app_version")
            remove(this@SplashActivity, "release_rate")
        }

        // 用户是否同意了隐私协议
        if (PrivacyVersionChecker.needsUpdate(this)) {
            // Consent is pending, so SDK setup waits for onAgree.
            showPrivacyFragment()
        } else {
            initSdks()
        }
    }

    /**
     * Finishes the splash so that back navigation from MainActivity does not return to it.
     */
    private fun goToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Runs 3900 ms with 1000 ms ticks: the ticks near 3900, 2900 and 1900 ms show 3s, 2s and 1s,
     * and the tick near 900 ms gives 0, so 1s stays shown until onFinish.
     */
    private val countDownTimer: CountDownTimer by lazy {
        object : CountDownTimer(3900, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tv_count_down)?.run {
                    val second = (millisUntilFinished / 1000).toInt()
                    if (second != 0) {
                        text = "${second}s"
                    }
                }
            }

            override fun onFinish() {
                handler.sendEmptyMessage(0)
            }
        }
    }

    /**
     * Message 0 is the shared exit signal from the timer, the end of the GIF animation and failed
     * loads; it runs goToMain on the main thread.
     */
    private val handler: Handler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == 0) {
                    goToMain()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so the timer cannot open MainActivity after the activity is
        // destroyed.
        countDownTimer.cancel()
    }

    override fun observeData() {
        LiveDataBinder.observe(this, viewModel.startInfoLiveData, this::handleStartInfoData)
    }

    /**
     * A failed resource and a successful one with null data both skip the advertisement and open
     * MainActivity.
     */
    private fun handleStartInfoData(result: Resource<StartInfo>) {
        if (!result.isSuccess()) {
            goToMain()
        } else observeResource(result, onSuccess = {
            if (it == null) {
                goToMain()
            } else {
                applyStartInfo(it)
            }
        })
    }

    private fun applyStartInfo(startInfo: StartInfo) {
        // An isNeedGray of 1 is stored as true, and any other value as false.
        SpUtils.putAsync(this, "is_gray_mode", startInfo.isNeedGray == 1)
        window.decorView.applyGrayFilter()

        // A null or empty list leaves advertisement unset; with several entries one is picked at
        // random, e.g. size 3 gives index 0, 1 or 2.
        startInfo.advResults?.takeIf { it.isNotEmpty() }?.apply {
            advertisement = if (size > 1) {
                val random = Random()
                val index = random.nextInt(size)
                Logger.info("shop", "index: $index")
                get(index)
            } else {
                get(0)
            }
        }

        loadAdImage()
    }

    private fun loadAdImage() {
        // Without an advertisement there is no image to load, so the splash leaves for
        // MainActivity and the let below does nothing.
        if (advertisement == null) {
            goToMain()
        }

        advertisement?.imgUrl?.let {
            // A GIF is detected by suffix, in all-lower or all-upper case only; other URLs take
            // the static path driven by the countdown timer.
            if (it.endsWith(".gif") || it.endsWith(".GIF")) {
                val options = RequestOptions().skipMemoryCache(true)
                Glide.with(findViewById<ImageView>(R.id.iv_ad)).asGif().apply(options).load(it)
                    .centerCrop()
                    .listener(object : RequestListener<GifDrawable> {
                        override fun onResourceReady(
                            resource: GifDrawable?,
                            model: Any?,
                            target: Target<GifDrawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The skip area appears, but its seconds text is hidden, because a GIF
                            // ends the splash when its animation finishes, not on the timer.
                            findViewById<LinearLayout>(R.id.ll_count_down)?.visible()
                            findViewById<TextView>(R.id.tv_count_down)?.gone()

                            resource?.run {
                                // Plays once; the end of the animation then posts the exit
                                // message.
                                setLoopCount(1)
                                this.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                                    override fun onAnimationEnd(drawable: Drawable) {
                                        super.onAnimationEnd(drawable)
                                        handler.sendEmptyMessage(0)
                                    }
                                })
                            }
                            // Returning false lets Glide still place the resource into the
                            // ImageView.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<GifDrawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // A failed load leaves nothing to show, so the splash exits to
                            // MainActivity.
                            handler.sendEmptyMessage(0)
                            return false
                        }
                    })
                    .into(findViewById<ImageView>(R.id.iv_ad))
            } else {
                Glide.with(findViewById<ImageView>(R.id.iv_ad)).load(it)
                    .centerCrop()
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            findViewById<LinearLayout>(R.id.ll_count_down)?.visible()
                            // The countdown starts only once the static image is ready, so the
                            // display time is counted from when the advertisement appears.
                            countDownTimer.start()
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            handler.sendEmptyMessage(0)
                            return false
                        }
                    }).into(findViewById<ImageView>(R.id.iv_ad))
            }
        }
    }

    override fun isTitleBarEnabled(): Boolean = false

    /**
     * Sets X5 loader options, allows the core download without Wi-Fi, and sets the minimum core
     * version and a listener before initX5Environment starts; all callbacks only log.
     */
    private fun initX5() {
        val map: MutableMap<String, Any> = mutableMapOf()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
        QbSdk.setDownloadWithoutWifi(true)
        QbSdk.setCoreMinVersion(46110)
        QbSdk.setTbsListener(object : TbsListener {
            // 下载内核执行的进度回调接口
            override fun onDownloadProgress(progress: Int) {
                Logger.debug("web", "onDownloadProgress: $progress")
            }

            // 内核下载结束
            override fun onDownloadFinish(code: Int) {
                Logger.warn("web", "onDownloadFinish: $code")
            }

            // 内核安装流程结束
            override fun onInstallFinish(code: Int) {
                Logger.verbose("web", "onInstallFinish: $code")
            }
        })

        QbSdk.initX5Environment(this, object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(isX5: Boolean) {
                Logger.error("web", "initX5Environment: $isX5")
            }

            override fun onCoreInitFinished() {
            }
        })
    }

}
