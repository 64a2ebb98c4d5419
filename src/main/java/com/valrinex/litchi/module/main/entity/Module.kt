package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * @package : com.valrinex.litchi.module.main.entity
 */

data class Module(
        val background: String?,
        val data: HomeIndex?,
        val list: List<HomeIndex>?,
        val moduleNm: String?,
        val moduleType: String?,
        val remark: String?) : BaseBean()
