/*
 * Creates its whole layout in code: one FrameLayout holding a single WebFragment. It keeps that
 * fragment so the back key can be offered to it first.
 */
package com.valrinex.litchi.module.web

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.webbridge.WebFragment
import com.alibaba.android.arouter.facade.annotation.Route
import web.BaseWebFragment

/**
 * In-app browser: hosts WebFragment (X5 page with the JS bridge) on the "url" extra. Back steps
 * through the page history before closing.
 */
@Route(path = "/web/common")
class WebActivity : AppCompatActivity() {

    private var fragment: WebFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container has no XML id, so generateViewId supplies one that the fragment
        // transaction can target.
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        // A missing extra becomes an empty URL rather than null.
        val url = intent.getStringExtra("url") ?: ""
        fragment = WebFragment.create().apply { arguments = bundleOf(BaseWebFragment.KEY_URL to url) }
        supportFragmentManager.beginTransaction().replace(container.id, fragment!!).commitNow()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // A null fragment, or any result other than true, falls through to the default back
        // action.
        if (fragment?.goBack() != true) super.onBackPressed()
    }
}
