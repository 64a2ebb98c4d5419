package app.message

import app.base.GenericBase

/**
 * The main-activity and web channel event (codes 1000-1006 to MainActivity, 7000-7002 to WebFragment).
 */
open class MessageEvent<T>(code: Int, data: T? = null) : GenericBase<T>(code, data)
