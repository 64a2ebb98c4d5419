package app.util

/**
 * Returns an empty read-only set.
 */
public fun <T> emptySet(): Set<T> = EmptySet

/**
 * Replaces a set of size 0 or 1 with the shared empty set or a singleton set.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> Set<T>.optimizeReadOnlySet() = when (size) {
    0 -> emptySet()
    // For a set of size one, keeps its only element in a singleton set.
    1 -> setOf(this.iterator().next())
    else -> this
}
