/*
 * Pairs a required liveStatus and optional image URL with the Link fields, so it works wherever a
 * Link is expected.
 */
package com.valrinex.litchi.lib.base.module.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class LiveInfo(
    val liveStatus: Int,
    val imgUrl: String?,
    override val linkNo: String?,
    override val linkTitle: String?,
    override val linkType: String?
):BaseBean(),Link
