package app.base

import app.base.GenericBase

/**
 * @see ObjectBase 功能基本同ObjectBase
 */
open class ObjectBaseSecondary<T> protected constructor() : GenericBase<T>(0)
