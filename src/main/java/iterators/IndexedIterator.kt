package iterators

import iterators.i_2

/**
 * Read-only iterator over the values of an [i_2], walking them by index.
 * See [asIterator].
 */
public class IndexedIterator(val source: i_2<Any?>) : Iterator<Any?> {

    /**
     * Index of the next value to return.
     */
    var position = 0

    override fun hasNext(): Boolean {
        // source.h() is read again on every call, not cached.
        return position < source.h()
    }

    override fun next(): Any? {
        return source.i(position++)
    }
}
