/*
 * A serializable singleton empty Set.
 */
package app.util

/**
 * The shared empty read-only set returned by emptySet().
 */
internal object EmptySet : Set<Nothing>, java.io.Serializable {
    private const val serialVersionUID: Long = 3406603774387020532

    /**
     * Equal to any empty set, with hash 0, as the Set contract requires for a set with no
     * elements.
     */
    override fun equals(other: Any?): Boolean = other is Set<*> && other.isEmpty()
    override fun hashCode(): Int = 0
    override fun toString(): String = "[]"

    override val size: Int get() = 0
    override fun isEmpty(): Boolean = true
    override fun contains(element: Nothing): Boolean = false
    override fun containsAll(elements: Collection<Nothing>): Boolean = elements.isEmpty()
    override fun iterator(): Iterator<Nothing> = emptyList<Nothing>().iterator()

    /**
     * Deserialisation returns this object, so only one instance ever exists.
     */
    private fun readResolve(): Any = EmptySet
}
