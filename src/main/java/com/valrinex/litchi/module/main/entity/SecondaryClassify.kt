package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * @package : com.valrinex.litchi.module.main.entity
 */

data class SecondaryClassify(
        val catList: List<Classify>?,
        val catNo: String?,
        val catNm: String?,
        val imgUrl: String?) : BaseBean()
