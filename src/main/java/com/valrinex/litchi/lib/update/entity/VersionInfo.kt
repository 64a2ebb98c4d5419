package com.valrinex.litchi.lib.update.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * desc : 版本更新
 */

data class VersionInfo(
    val downUrl: String?,           //二进制下载链接
    val isReviewPass: Int?,
    val platform: String?,
    val releaseContent: String?,
    val releaseWay: String,
    val versionNm: String?,
    val versionNum: String?,
    val releaseRate: Int = 0
): BaseBean()
