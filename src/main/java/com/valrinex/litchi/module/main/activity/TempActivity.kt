/*
 * Hands the advertisement sent by SplashActivity to navigate, then finishes at once, so this
 * activity never shows a screen of its own.
 */
package com.valrinex.litchi.module.main.activity

import android.app.Activity
import android.os.Bundle
import app.router.navigate
import com.valrinex.litchi.module.main.entity.Advertisement

class TempActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        navigate(intent.getSerializableExtra("data") as Advertisement)

        finish()
    }
}
