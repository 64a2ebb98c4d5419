package sequences

/**
 * A sequence that returns elements of the original sequence transformed from its type `T` to
 * the resulting type `R`.
 * @param T the element type of the source sequence.
 * @param R the element type of transformed sequence.
 * @property source the original sequence.
 * @property transformer the function to convert the iterating element to another type.
 */
class TransformingSequence<T, R>(private val source:Sequence<T>, private val transformer:(T) -> R)
    :Sequence<R> {
        
    private inner class TransformingIterator :Iterator<R> {
        
        /**
         * Every iterator() starts a new pass over the source, so the transformer runs again on
         * each pass.
         */
        private val iterator = source.iterator()
        
        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }

        override fun next(): R {
            // The transformer runs once per next() and its results are not cached; hasNext alone
            // never invokes it.
            return transformer(iterator.next())
        }
        
    }

    /**
     * Iterates elements of source sequence and convert [T] to [R] for returning.
     * @return the iterator which returns the elements of type [R].
     */
    override fun iterator(): Iterator<R> {
        return TransformingIterator()
    }
}
