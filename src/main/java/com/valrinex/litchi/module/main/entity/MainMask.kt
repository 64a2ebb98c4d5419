package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.base.module.entity.Link
import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * @package : com.valrinex.litchi.module.main.entity
 */

data class MainMask(
        val imgNm: String?,
        val imgUrl: String?,

        override val linkNo: String?,
        override val linkTitle: String?,
        override val linkType: String?) : BaseBean(), Link
