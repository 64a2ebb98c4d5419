package app.event

import app.base.GenericBase

/**
 * The cart channel event (codes 4000-4004).
 */
open class EventMessage<T>(code: Int, data: T? = null) : GenericBase<T>(code, data)
