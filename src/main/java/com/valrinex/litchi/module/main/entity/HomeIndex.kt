/*
 * Holds one home-page entry: image, logos, title, video, background colour, live status and room
 * id, optional area configs and goods, plus the link fields that satisfy Link.
 */
package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.base.module.entity.Goods
import com.valrinex.litchi.lib.base.module.entity.Link
import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * imgWidth and imgHeight default to 0 when omitted, and both lists are nullable, so callers must
 * handle null as well as empty.
 */
data class HomeIndex(
    val imgNm: String?,
    val imgUrl: String?,
    val imgPosition: String?,
    val bottomLogo: String?,

    val leftLogo: String?,
    val leftTitle: String?,
    val videoUrl: String?,
    val bgColor: String?,
    val liveStatus: Int,
    val roomId: String?,

    val imgWidth: Int = 0,
    val imgHeight: Int = 0,

    val configList: List<HomeConfig>?,

    /**
     * 商品列表
     */
    val goodsList: List<Goods>?,

    override val linkNo: String?,
    override val linkTitle: String?,
    override val linkType: String?,
) : BaseBean(), Link
