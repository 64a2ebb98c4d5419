/*
 * Inflates the home layout through DataBindingUtil and checks three things: that the binding it
 * returns is the app's HomeFragmentBinding, that its root is the tab container, and that the
 * viewModel variable is stored in the binding's field.
 */
package com.valrinex.litchi.module.main

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import app.binding.AbstractHomeBinding
import app.binding.HomeFragmentBinding
import com.valrinex.litchi.module.main.viewmodel.HomeViewModel
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainBindingTest {

    @Test
    fun appMapperBindsTheHomeLayoutThroughTheModuleMapper() {
        // The themed wrapper gives the inflated views the attributes of the app theme.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.valrinex.litchi.R.style.AppTheme)
        val binding = DataBindingUtil.inflate<AbstractHomeBinding>(
            LayoutInflater.from(context), R.layout.fragment_home, null, false
        )
        assertTrue(binding is HomeFragmentBinding)
        assertSame(binding.root, binding.tabContainer)
        val viewModel = HomeViewModel()
        // setVariable returns true only when the binding knows the variable id.
        assertTrue(binding.setVariable(BR.viewModel, viewModel))
        assertSame(viewModel, binding.mViewModel)
    }
}
