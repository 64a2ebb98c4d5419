package com.valrinex.litchi.lib.base.view

import android.widget.TextView
import com.valrinex.litchi.lib.base.mvvm.viewmodel.BaseViewModel
import com.valrinex.litchi.module.main.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

class HostViewModel : BaseViewModel()

class HostActivity : BaseMvvmViewBindingActivity<Any, HostViewModel>() {
    val hooks = mutableListOf<String>()
    override fun getLayoutId() = R.layout.fragment_privacy
    override fun isTitleBarEnabled() = false
    override fun useEventBus() = true
    override fun initView() { hooks += "initView" }
    override fun initListener() { hooks += "initListener" }
    override fun observeData() { hooks += "observeData:" + viewModel.javaClass.simpleName }
    override fun initData() { hooks += "initData" }
}

@RunWith(RobolectricTestRunner::class)
class BaseMvvmViewBindingActivityTest {

    @Test
    fun subclassHooksRunInOrderWithTheSecondTypeArgumentAsViewModel() {
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        val activity = controller.get()
        assertEquals(listOf("initData", "observeData:HostViewModel", "initView", "initListener"), activity.hooks)
        assertNotNull(activity.findViewById<TextView>(R.id.tv_agree))
        assertTrue(EventBus.getDefault().isRegistered(activity))
        controller.destroy()
        assertFalse(EventBus.getDefault().isRegistered(activity))
    }
}
