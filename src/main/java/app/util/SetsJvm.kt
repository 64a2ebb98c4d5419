/*
 * Wraps one element in the JDK's immutable single-element set.
 */
package app.util

import java.util.Collections

public fun <T> setOf(element: T): Set<T> = Collections.singleton(element)
