package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * @package : com.valrinex.litchi.module.main.entity
 */

data class Nav(
        val defaultColor: String?,
        val imgUrl: String?,
        val navNm: String?,
        val navNo: String?,
        val selectColor: String?) : BaseBean()
