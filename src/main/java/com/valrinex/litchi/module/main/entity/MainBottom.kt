package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.base.module.entity.Link
import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * 主页-下部
 */
data class MainBottom(

        val background: String = "#FFFFFF",
        val defaultIcon: String?,
        val selectIcon: String?,
        override val linkNo: String?,
        override val linkTitle: String?,
        override val linkType: String?

) : BaseBean(), Link
