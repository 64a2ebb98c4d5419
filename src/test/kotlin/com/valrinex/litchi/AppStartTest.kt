package com.valrinex.litchi

import com.alibaba.android.arouter.launcher.ARouter
import network.HttpConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun applicationStartsWithGatewayAndRouter() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(MyApp::class.java, app.javaClass)
        val deadline = System.currentTimeMillis() + 5000
        while (HttpConfig.current?.baseUrl != "https://gateway.store.example/app/" && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals("https://gateway.store.example/app/", HttpConfig.current!!.baseUrl)
        assertNotNull(ARouter.getInstance())
    }
}
