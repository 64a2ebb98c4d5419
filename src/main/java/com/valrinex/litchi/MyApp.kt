/*
 * Application entry class that supplies CameraX's default Camera2 configuration on request and
 * inherits the module and base startup chain.
 */
package com.valrinex.litchi

import app.activity.ActivityStackManager
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import com.valrinex.litchi.lib.base.module.ModuleApplication

class MyApp : ModuleApplication(), CameraXConfig.Provider {

    /**
     * 提供CameraX的默认配置
     * @return CameraXConfig
     */
    override fun getCameraXConfig(): CameraXConfig = Camera2Config.defaultConfig()

    override fun onCreate() {
        super.onCreate()
        // Registered after super.onCreate, so the base startup work has already been started.
        registerActivityLifecycleCallbacks(ActivityStackManager.instance)
    }
}
