package sequences

/**
 * Converts the original iterator to sequence which can be consumed only once.
 *
 * If the returned sequence is iterated a second time, [IllegalStateException] will be thrown.
 * It doesn't matter whether the previous consumption has thrown exception or not.
 * @return the sequence which contains the elements which from the original iterator, and can be
 *  consumed only once.
 */
fun <T>Iterator<T>.asSequence():Sequence<T> {
    // This object returns the same iterator on every call, so a second pass would silently resume
    // mid-way; constraining it makes that pass throw instead.
    return object : Sequence<T> { override fun iterator(): Iterator<T> = this@asSequence }.constrainOnce()
}

/**
 * Returns a sequence which can be consumed only once. The source sequence can be consumed by caller
 * only once.
 * 
 * If [Sequence.iterator] of the returned sequence is called second time, [IllegalStateException]
 * will be thrown. It doesn't matter whether the previous consumption has thrown exception or not.
 * @param T the type of the elements of the sequence.
 * @return the sequence which can be consumed only once.
 */
fun <T> Sequence<T>.constrainOnce():Sequence<T> {
    // An OnceSequence is returned as-is to avoid double wrapping.
    return if (this is OnceSequence<T>) this else OnceSequence(this) 
}
