/*
 * Holds an access token and its expiresIn value; unionId and openId default to null when absent.
 */
package com.valrinex.litchi.lib.base.module.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class LoginInfo(
        val accessToken: String?,
        val expiresIn: Int?,
        val unionId: String? = null,
        val openId: String? = null
):BaseBean()
