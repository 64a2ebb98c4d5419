/*
 * Holds a shop's name, number and URL, with a mutable isSelect flag that starts at 0.
 */
package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class CartHeader(val shopNm: String?,
                      val shopNo: String?,
                      val shopUrl: String?,
                      var isSelect: Int? = 0) : BaseBean()
