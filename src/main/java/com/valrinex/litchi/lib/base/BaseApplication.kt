/*
 * Base application that stores itself in a companion singleton during attachBaseContext and then
 * starts its startup work in onCreate. Network setup and refresh defaults are handed to
 * TaskExecutor, while SDK setup runs directly between those two submissions. Subclasses change
 * startup by overriding the open hooks initNetwork, initSdks, setupRefresh and
 * initSmartRefreshLayout. The companion's appContext and context give other classes the
 * application context.
 */
package com.valrinex.litchi.lib.base

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import core.AppInitializer
import core.TaskExecutor
import app.log.Logger
import registry.SdkRegistrar
import androidx.multidex.MultiDex

open class BaseApplication : Application() {

    companion object {

        const val TAG = "BaseApplication"

        /**
         * Set in attachBaseContext. Reading appContext or context before then throws, because this
         * lateinit property is still unassigned.
         */
        lateinit var instance: BaseApplication

        /**
         * 上下文,方便在其他类中使用
         */
        val appContext: Context get() = instance.applicationContext

        /**
         * 同 appContext
         */
        @JvmStatic
        val context: Context get() = appContext

        /**
         * 配置SmartRefreshLayout
         * @param context Context
         * @param layout RefreshLayout
         */
        private fun configureRefreshLayout(context: Context, layout: RefreshLayout) {
            // Applied to every SmartRefreshLayout through the default initializer: no automatic
            // load-more and no overscroll bounce or drag, but load-more stays allowed when the
            // list is shorter than the view.
            layout.setEnableAutoLoadMore(false)
            layout.setEnableOverScrollBounce(false)
            layout.setEnableOverScrollDrag(false)
            layout.setEnableLoadMoreWhenContentNotFull(true)
        }

        /**
         * 当列表需要刷新时创建header
         * @param context Context
         * @param layout RefreshLayout
         * @return RefreshHeader
         */
        private fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
            // Each time a header is created, the layout's primary colors are set from the white
            // and color_666 resources before the classic header is returned.
            layout.setPrimaryColorsId(R.color.white,R.color.color_666)
            return ClassicsHeader(context)
        }

    }

    override fun attachBaseContext(context: Context) {
        // Assigned first, before MultiDex.install and super, so the singleton exists as early as
        // possible.
        instance = this

        // Installed before onCreate, so classes in secondary dex files can be loaded by the time
        // the startup code runs.
        MultiDex.install(this)

        super.attachBaseContext(context)
    }

    override fun onCreate() {
        super.onCreate()
        // Network setup and SDK initialization run in every build, debug or release.
        // Dispatched through TaskExecutor and the overridable initNetwork, so subclasses
        // supply the actual network setup.
        TaskExecutor.instance.execute { initNetworkAsync(this) }
        // Runs directly on the thread calling onCreate. Overrides should call super to keep
        // logging off, the initializers running and the notification channel created.
        initSdks()
        // Refresh defaults are installed in every build too, so every build gets the shared
        // header and initializer.
        TaskExecutor.instance.execute { initRefreshAsync(this) }
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
    }


    /**
     * Empty hook for subclasses' network setup. It is called from the task that onCreate hands to
     * TaskExecutor.
     */
    open fun initNetwork() {

    }

    /**
     * 初始化网络相关
     * @param application BaseApplication
     */
    private fun initNetworkAsync(application: BaseApplication) {
        application.initNetwork()
    }

    /**
     * Overriding this without calling super leaves SmartRefreshLayout without the app-wide
     * initializer and header.
     */
    open fun setupRefresh() {
        initSmartRefreshLayout()
    }

    private fun initRefreshAsync(application: BaseApplication) {
        application.setupRefresh()
    }

    fun createNotificationChannel() {
        val notificationManager =
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Notification channels exist only from API 26, so nothing is created on older versions.
        // The single channel has id update and low importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannels(
                listOf(
                    NotificationChannel(
                        "update",
                        getString(R.string.notification_update),
                        NotificationManager.IMPORTANCE_LOW
                    )
                )
            )
        }
    }

    open fun initSdks() {
        //关闭日志打印
        Logger.enabled = false
        AppInitializer.initialize(this)
        SdkRegistrar.register(this)
        //创建通知渠道
        createNotificationChannel()
    }

    /**
     * 初始化SmartRefreshLayout
     */
    open fun initSmartRefreshLayout() {
        // Registered as static defaults, so they apply to SmartRefreshLayout instances built after
        // this runs.
        SmartRefreshLayout.setDefaultRefreshInitializer { context: Context, layout: RefreshLayout ->
            return@setDefaultRefreshInitializer configureRefreshLayout(context, layout)
        }
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, layout: RefreshLayout ->
            return@setDefaultRefreshHeaderCreator createRefreshHeader(context, layout)
        }
    }

}
