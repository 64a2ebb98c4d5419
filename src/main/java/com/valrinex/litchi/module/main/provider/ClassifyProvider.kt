/*
 * ARouter finds this provider by the /main/classify path, so other modules can get a fresh
 * classify fragment through the IClassifyProvider interface alone.
 */
package com.valrinex.litchi.module.main.provider

import android.content.Context

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.valrinex.litchi.lib.base.module.provider.IClassifyProvider

import app.classify.ClassifyFragment

@Route(path = "/main/classify", name = "分类")
class ClassifyProvider : IClassifyProvider {
    override fun getClassifyFragment(): Fragment {
        return ClassifyFragment.newInstance()
    }

    override fun init(context: Context?) {}
}
