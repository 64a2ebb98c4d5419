/*
 * Open generic base whose protected constructor always passes 0 to GenericBase.
 */
package app.base

import app.base.GenericBase

open class ObjectBase<T> protected constructor() : GenericBase<T>(0)
