package sequences

import java.util.concurrent.atomic.AtomicReference

/**
 * A sequence, which constrains the consumption of source sequence to at most one time.
 * @param T the type of the elements in the source sequence.
 * @param sequence the source sequence, which will be constrained to at most one consumption.
 */
class OnceSequence<T>(sequence: Sequence<T>):Sequence<T> {

    /**
     * Holds the source sequence. Once [iterator] has been called, it is replaced by `null`
     * to mark the source sequence as consumed.
     */
    private val sequenceRef = AtomicReference<Sequence<T>?>(sequence)

    /**
     * Gets the iterator for iterating the elements of the source sequence.
     * If the source sequence has been called [Sequence.iterator] to be consumed, then
     * [IllegalStateException] will be thrown.
     * @return the iterator for iterating the elements of the source sequence.
     *  @throws [IllegalStateException] if the source sequence has been called [Sequence.iterator]
     *  to be consumed.
     */
    override fun iterator(): Iterator<T> {
        // getAndSet(null) hands the source to exactly one caller, even under concurrent calls;
        // every later call sees null and throws, whether the first iteration finished, was
        // abandoned or failed.
        return sequenceRef.getAndSet(null)?.iterator()
                ?: error("This sequence can be consumed only once.")
    }
}
