package iterators

import androidx.collection.SparseArrayCompat

/**
 * Read-only iterator over the values of a [SparseArrayCompat], walking them by index.
 * See [asIterator].
 */
public class IndexedIterator(val source: SparseArrayCompat<Any?>) : Iterator<Any?> {

    /**
     * Index of the next value to return.
     */
    var position = 0

    override fun hasNext(): Boolean {
        // source.size() is read again on every call, not cached.
        return position < source.size()
    }

    override fun next(): Any? {
        return source.valueAt(position++)
    }
}
