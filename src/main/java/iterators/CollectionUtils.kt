package iterators

import androidx.collection.SparseArrayCompat

/**
 * Zero-length, so these can be shared freely.
 */
@JvmField
val EMPTY_INT_ARRAY = IntArray(0)
@JvmField
val EMPTY_LONG_ARRAY = LongArray(0)
@JvmField
val EMPTY_OBJECT_ARRAY = arrayOfNulls<Any>(0)

/**
 * Binary search in the first [size] items of [array]; returns the index of [value],
 * or the inverted insertion point when it is absent.
 */
fun binarySearchInt(size: Int, value: Int, array: IntArray): Int {
    var low = 0
    // Only the first size items count, and they must be sorted ascending. Size 0 skips the loop
    // and returns -1, meaning insertion point 0.
    var high = size - 1
    while (low <= high) {
        // ushr keeps the midpoint right even if low + high overflows Int.
        var mid = (low + high) ushr 1
        val d = array[mid]
        if (d < value) {
            low = mid + 1
        } else if (d > value) {
            high = mid - 1
        } else {
            return mid
        }
    }
    // Absent: -(insertion point) - 1, always negative. For example, 5 in [1, 3, 7] ends with low =
    // 2 and returns -3.
    return low.inv()
}

/**
 * Binary search in the first [size] items of [array]; returns the index of [value],
 * or the inverted insertion point when it is absent.
 */
fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
    var low = 0
    var high = size - 1
    while (low <= high) {
        var mid = (low + high) ushr 1
        val d = array[mid]
        if (d < value) {
            low = mid + 1
        } else if (d > value) {
            high = mid - 1
        } else {
            return mid
        }
    }
    return low.inv()
}

/**
 * Returns an [IndexedIterator] over the values of this [SparseArrayCompat].
 */
fun SparseArrayCompat<Any?>.asIterator(): IndexedIterator = IndexedIterator(this)
