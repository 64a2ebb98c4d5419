package app.net

import app.base.GenericBase

/**
 * 基础返回数据结构
 */
class ApiResponse<T>(code: Int,data: T):GenericBase<T>(code,data)
