package com.valrinex.litchi.module.main.entity

import app.anchor.LinkArea
import com.valrinex.litchi.lib.base.module.entity.Link
import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * @description 首页模块中的某一区域及其链接
 */
data class HomeConfig(
    override val linkNo: String?,
    override val linkTitle: String?,
    override val linkType: String?,
    override val xaxis: Int,
    override val yaxis: Int,
    override val width: Int,
    override val height: Int
) : BaseBean(), LinkArea, Link {
}
