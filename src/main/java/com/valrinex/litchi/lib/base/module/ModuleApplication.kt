/*
 * Application layer that adds module SDKs on top of the base startup. After the base initSdks, it
 * starts Baidu statistics and the X5 web engine only when PrivacyVersionChecker reports no pending
 * update. It always registers itself with PictureAppMaster as the IApp that supplies the context
 * and a Glide picture engine. Its initNetwork override installs the HTTP gateway configuration.
 */
package com.valrinex.litchi.lib.base.module

import android.content.Context
import android.content.Intent
import com.baidu.mobstat.StatService
import com.valrinex.litchi.lib.base.BaseApplication
import com.valrinex.litchi.lib.web.x5.utils.X5PreInitService
import com.luck.picture.lib.app.IApp
import com.luck.picture.lib.app.PictureAppMaster
import com.luck.picture.lib.engine.PictureSelectorEngine
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView
import network.GatewaySetting
import network.HttpConfig
import app.picture.glide.GlideEngineProvider
import app.common.PrivacyVersionChecker

open class ModuleApplication : BaseApplication(), IApp {

    override fun initSdks() {
        super.initSdks()
        // When needsUpdate returns true, statistics and X5 are skipped for this launch.
        if (!PrivacyVersionChecker.needsUpdate(this)) {
            //初始化百度统计
            initStatistics()
            //初始化X5
            initTbs()
        }
        // Set regardless of the privacy check.
        PictureAppMaster.getInstance().app = this
    }

    override fun getPictureSelectorEngine(): PictureSelectorEngine {
        // A new GlideEngineProvider is returned on every call.
        return GlideEngineProvider()
    }

    /**
     * Reached only via BaseApplication.initNetworkAsync, which onCreate runs in every build.
     */
    override fun initNetwork() {
        // super is the empty base hook, so only the gateway setup does any work.
        super.initNetwork()
        //初始化网关
        initGateway()
    }


    /**
     * 初始化统计功能
     */
    fun initStatistics() {
        StatService.autoTrace(this)
    }

    /**
     * 初始化网关
     */
    fun initGateway() {
        // Every request built from this config carries the no-cache and JSON content-type headers.
        // The system property litchi.gateway (GatewaySetting) replaces the default base URL.
        HttpConfig.Builder()
            .baseUrl(GatewaySetting.baseUrl ?: "https://gateway.store.example/app/")
            .logEnabled(true)
            .headers(
                mapOf(
                    "Cache-Control" to "no-cache",
                    "Content-Type" to "application/json",
                )
            )
            .build()
            .install(this)
    }

    /**
     * 初始化X5
     */
    fun initTbs() {
        // The data directory suffix is set and the preload service started before any X5 settings
        // or environment init.
        initWebViewProcess()
        val map = mapOf(
            "use_speedy_classloader" to true,
            "use_dexloader_service" to true
        )
        QbSdk.initTbsSettings(map)
        QbSdk.setDownloadWithoutWifi(true)
        QbSdk.setCoreMinVersion(46110)
        QbSdk.setTbsListener(TbsDownloadListener())
        // initX5Environment is called last, after the loader, download and version settings and
        // the listener are in place.
        QbSdk.initX5Environment(this, X5InitCallback())
    }

    fun initWebViewProcess() {
        // Using the current process name as the suffix gives each process its own WebView data
        // directory.
        WebView.setDataDirectorySuffix(QbSdk.getCurrentProcessName(this))
        startService(Intent(this, X5PreInitService::class.java))
    }


    /**
     * The picture library's IApp context is the application itself.
     */
    override fun getAppContext(): Context {
        return this
    }


}
