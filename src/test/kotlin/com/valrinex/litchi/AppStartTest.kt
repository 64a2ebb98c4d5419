/*
 * Checks how the app starts under Robolectric, once as the manifest's MyApp and once as a release
 * variant. The first test waits up to 5 s for the gateway URL the app installs on its own and
 * checks that ARouter is available. The second runs ReleaseBuildApp and checks that startup
 * created the "update" notification channel.
 */
package com.valrinex.litchi

import android.app.NotificationManager
import android.content.pm.ApplicationInfo
import com.alibaba.android.arouter.launcher.ARouter
import com.valrinex.litchi.lib.base.module.ModuleApplication
import network.HttpConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app as a release build has it: the manifest's debuggable flag off. */
class ReleaseBuildApp : ModuleApplication() {
    override fun onCreate() {
        // Clears only FLAG_DEBUGGABLE and leaves every other flag, before super.onCreate, so
        // startup already sees the flag off.
        applicationInfo.flags = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        super.onCreate()
    }
}

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun applicationStartsWithGatewayAndRouter() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(MyApp::class.java, app.javaClass)
        val deadline = System.currentTimeMillis() + 5000
        // Polls because the gateway is installed off the main thread; after a timeout the
        // assertion below fails.
        while (HttpConfig.current?.baseUrl != "https://gateway.store.example/app/" && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals("https://gateway.store.example/app/", HttpConfig.current!!.baseUrl)
        assertNotNull(ARouter.getInstance())
    }

    @Test @Config(application = ReleaseBuildApp::class)
    fun releaseBuildInitializesSdksToo() {
        val app = RuntimeEnvironment.getApplication()
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("update"))
    }
}
