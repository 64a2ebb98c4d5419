package com.valrinex.litchi.lib.web.entity

/**
 * desc : web - info 交互
 */
data class CustInfo(
    val accessToken: String
)
