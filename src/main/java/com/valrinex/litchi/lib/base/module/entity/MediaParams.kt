/*
 * Every field has a default, so MediaParams() gives count 9, videoMaxCount 1, maxDuration 60,
 * imageMaxsize 1024, both compress flags 1 and mediaType "mix".
 */
package com.valrinex.litchi.lib.base.module.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class MediaParams(
    val count: Int = 9,
    val videoMaxCount: Int = 1,
    val maxDuration: Int = 60,
    val compressImage: Int = 1,
    val imageMaxsize: Int = 1024,
    val compressVideo: Int = 1,
    val mediaType: String = "mix"
) : BaseBean()
