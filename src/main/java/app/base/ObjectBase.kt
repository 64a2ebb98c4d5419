package app.base

import common.GenericBase

/**
 * The protected constructor means only subclasses can create instances; it always passes 0 to
 * GenericBase.
 */
open class ObjectBase<T> protected constructor() : GenericBase<T>(0)
