package com.valrinex.litchi.module.main.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class CustomTabLayout : TabLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        forceFixedMode()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        forceFixedMode()
    }

    // Writes the tab mode through reflection on TabLayout's field "mode"
    fun forceFixedMode() {
        // Any failure to read or write field "mode" is printed, and construction goes on with the
        // mode set by the XML attributes.
        try {
            val field = TabLayout::class.java.getDeclaredField("mode")
            field.isAccessible = true
            field.set(this, MODE_FIXED)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
