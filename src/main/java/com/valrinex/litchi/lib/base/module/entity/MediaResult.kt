/*
 * Describes one media file result; duration, thumbnail path and file type default to 0, "" and
 * "image".
 */
package com.valrinex.litchi.lib.base.module.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class MediaResult(
    val tempFilePath:String,
    val size:Long,
    val width:Int,
    val height:Int,
    val duration:Long = 0,
    val thumbTempFilePath:String = "",
    val fileType:String = "image"
):BaseBean()
