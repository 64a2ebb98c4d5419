/*
 * Construction only checks count; source elements are read only when an iterator's hasNext or next
 * runs. drop never changes this object and always returns a new DropSequence.
 */
package sequences

/**
 * A sequence that skips the first [count] elements of the source sequence and returns the rest.
 * @property source the source sequence whose elements are returned after skipping.
 * @property count the number of leading elements of the source sequence to skip.
 * @throws [IllegalArgumentException] if [count] is less than 0;
 */
class DropSequence<T>(private val source: Sequence<T>, private val count: Int) :
        Sequence<T>, DropTakingSequence<T> {

    init {
        // A count of 0 yields the source elements unchanged.
        require(count >= 0){ "count must be non-negative, but was $count." }
    }

    /**
     * n is not checked here: count 5 with drop(-2) skips 3, and a sum below 0 reaches the nested
     * constructor, whose require rejects n when it is negative.
     */
    override fun drop(n: Int): Sequence<T> {
        // Counts merge rather than nest, so dropping 3 then 2 gives one sequence skipping 5 over
        // the same source.
        val newCount = count + n
        // A negative sum means the count overflowed, so wrap this sequence instead
        return if (newCount < 0) {
            // Nesting keeps both counts intact: the outer skips n after this one has skipped
            // count.
            DropSequence(this, n)
        } else {
            // With count Int.MAX_VALUE, drop(1) sums to Int.MIN_VALUE, which is negative, so the
            // nested branch above is taken instead of this one.
            DropSequence(source, newCount)
        }
    }

    /**
     * The inner [Iterator] class for iterating elements of source sequence.
     * @property iterator the source iterator for iterating elements.
     * @property remaining the number of elements still to be skipped.
     */
    private inner class DropIterator:Iterator<T> {

        /**
         * source.iterator() runs once per DropIterator, so each pass over this sequence starts a
         * new pass over the source.
         */
        private val iterator = source.iterator()

        /**
         * Each iterator copies count, so every pass over this sequence skips afresh.
         */
        private var remaining = count

        private fun skip() {
            // Skipping is lazy and stops early on a short source; remaining may stay above 0 while
            // hasNext is false.
            while (remaining > 0 && iterator.hasNext()) {
                iterator.next()
                remaining--
            }
        }

        override fun hasNext(): Boolean {
            // Calling hasNext and then next skips only once, since remaining is already 0 when
            // next runs.
            skip()
            return iterator.hasNext()
        }

        override fun next(): T {
            skip()
            // When the source holds count elements or fewer, skip exhausts it and the source
            // iterator's next decides what is thrown.
            return iterator.next()
        }
    }

    /**
     * Gets the iterator for iterating elements of the source sequence after the first [count]
     * elements have been skipped.
     * @return the iterator for iterating the elements of source sequence which would skip
     *  the first [count] elements.
     */
    override fun iterator(): Iterator<T> {
        return DropIterator()
    }
}
