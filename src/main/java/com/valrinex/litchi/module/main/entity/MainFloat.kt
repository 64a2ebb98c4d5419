package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.base.module.entity.Link
import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * 主页-悬浮
 */
data class MainFloat(

        val defaultIcon: String?,
        val openIcon: String?,
        override val linkNo: String?,
        override val linkTitle: String?,
        override val linkType: String?

) : BaseBean(), Link
