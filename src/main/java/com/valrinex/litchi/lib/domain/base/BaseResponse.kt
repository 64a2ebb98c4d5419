package com.valrinex.litchi.lib.domain.base

/**
 * Envelope of every gateway answer: {"code": Int, "msg": String, "data": T}. Only code 200 is a
 * success; data may be null.
 */
open class BaseResponse<T>(val code: Int, val msg: String?, val data: T?)
