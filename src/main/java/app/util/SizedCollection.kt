package app.util

import app.base.GenericBase

/**
 * Passes size straight to GenericBase and adds no members of its own.
 */
class SizedCollection<T>(size: Int) : GenericBase<T>(size) {
}
