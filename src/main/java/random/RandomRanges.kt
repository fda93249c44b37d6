/*
 * Holds helpers for Random2.Default: an error message for empty half-open ranges, and extensions
 * that map closed ranges onto nextIntRange and nextLongRange.
 */
package random

internal fun rangeErrorMessage(from: Number, until: Number): String =
        "Random range is empty: [$from, $until)."

/** Returns an [Int] on the [range] provided. */
fun Random2.Default.nextIntInRange(range: IntRange): Int {
    if (range.isEmpty())
        throw IllegalArgumentException("Cannot get random in empty range: $range")

    val last = range.last
    // Adding one to last makes the range half-open, but this would overflow at Int.MAX_VALUE. In
    // that case the range is shifted down by one and the result back up: 5..MAX_VALUE samples [4,
    // MAX_VALUE) and then adds 1.
    return if (last < Int.MAX_VALUE) {
        nextIntRange(range.first, last + 1)
    } else {
        val first = range.first
        if (first > Int.MIN_VALUE) {
            nextIntRange(first - 1, last) + 1
        } else {
            // Both ends sit at the Int limits, so any Int is valid.
            nextInt2()
        }
    }
}

/** Returns a [Long] on the [range] provided. */
fun Random2.Default.nextLongInRange(range: LongRange): Long {
    val start = range.first
    val end = range.last
    return when {
        start > end ->
            throw IllegalArgumentException("Cannot get random in empty range: $range")
        end < Long.MAX_VALUE ->
            nextLongRange(start, end + 1)
        start > Long.MIN_VALUE ->
            nextLongRange(start - 1, end) + 1
        else ->
            nextLong2()
    }
}
