/*
 * Carries an upload's target url, local file path and form data.
 */
package com.valrinex.litchi.lib.base.module.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class MediaUpload(
    val url:String,
    val filePath:String,
    val formData:String
):BaseBean()
