/*
 * Holds one advertisement entry: a background value and an image URL, plus the link fields that
 * Link requires.
 */
package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.base.module.entity.Link
import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * Every field is nullable, and the three link fields override Link.
 */
data class Advertisement(val background: String?,
                         val imgUrl: String?,
                         override val linkNo: String?,
                         override val linkTitle: String?,
                         override val linkType: String?) : BaseBean(), Link
