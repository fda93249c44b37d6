package random

import java.io.Serializable

/**
 * The base class for random number generator implementations.
 */
abstract class Random2 {
    /** Returns a random [Int] from the full range of [Int] values. */
    open fun nextInt2(): Int =
        nextBits(32)

    /** Returns a random [Int] from interval range specified.
     * @param from Inclusive minimum of range.
     * @param until Exclusive maximum of range for random output.*/
    open fun nextIntRange(from: Int, until: Int): Int {
        while (true) {
            if (until <= from) {
                throw IllegalArgumentException(rangeErrorMessage(from, until))
            }

            val n = until - from
            // A width above Int.MAX_VALUE overflows n to a negative value. Only Int.MIN_VALUE, a
            // width of exactly 2^31, still passes here, as a power of two.
            if (n > 0 || n == Int.MIN_VALUE) {
                if ((n and -n) == n) { // n is a power of 2
                    // Example: n = 8 has 28 leading zeros, so 3 bits give 0..7.
                    return from + nextBits(31 - n.countLeadingZeroBits())
                }

                // reject samples from the incomplete last block of the range
                while (true) {
                    // Shifting right by one keeps bits non-negative, in 0 until 2^31.
                    val bits = nextInt2() ushr 1
                    val v = bits % n
                    // bits - v is the start of the block of n that bits falls in. If that block
                    // would run past Int.MAX_VALUE, the sum overflows to a negative value and the
                    // draw is retried, so every result stays equally likely.
                    if (bits - v + (n - 1) >= 0) {
                        return from + v
                    }
                }
            }

            // range wider than Int: sample until the value falls inside
            while (true) {
                // The width exceeds Int.MAX_VALUE here, so more than half of all Ints lie in range
                // and few draws are needed.
                val rnd = nextInt2()
                if (from <= rnd && rnd < until) {
                    return rnd
                }
            }
        }
    }

    /** Returns a random [Long] from the full range of [Long] values. */
    open fun nextLong2(): Long =
        (nextInt2().toLong() shl 32) + nextInt2()

    /** Returns a random [Long] from range specified.
     * @param from Inclusive start of range.
     * @param until Exclusive end of range.*/
    open fun nextLongRange(from: Long, until: Long): Long {
        while (true) {
            if (until <= from)
                throw IllegalArgumentException(rangeErrorMessage(from, until))

            val n = until - from
            if (n > 0) {
                val rnd: Long
                if ((n and -n) == n) { // n is a power of 2
                    // Splits the power of two into 32-bit halves, of which exactly one is nonzero.
                    val nLower = n.toInt()
                    val nUpper = (n ushr 32).toInt()
                    if (nLower == 0) {
                        when (nUpper) {
                            // n = 2^32: one whole Int, masked to unsigned, covers the range.
                            1 -> return from + nextInt2().toLong().and(0xFFFFFFFFL)
                            else -> {
                                // Example: n = 2^35 gives nUpper = 8, so 3 upper bits are drawn
                                // and then joined to 32 masked lower bits.
                                val bits = nextBits(31 - nUpper.countLeadingZeroBits())
                                val lower = nextInt2().toLong().and(0xFFFFFFFFL)
                                rnd = (bits.toLong() shl 32) + lower
                            }
                        }
                    } else {
                        rnd = nextBits(31 - nLower.countLeadingZeroBits()).toLong().and(0xFFFFFFFFL)
                    }
                } else {
                    val v = nextLong2() ushr 1
                    val m = n - 1
                    val u = v % n
                    // This is the same overflow check as in nextIntRange; a failing draw loops
                    // back through continue.
                    if (v - u + m >= 0) rnd = u
                    else {
                        // retry until we hit v and u in the same zone
                        continue
                    }
                }
                return from + rnd
            }

            // range wider than Long: sample until the value falls inside
            while (true) {
                // The width exceeds Long.MAX_VALUE, so more than half of all Longs lie in range.
                val rnd = nextLong2()
                if (from <= rnd && rnd < until) {
                    return rnd
                }
            }
        }
    }

    /**
     * Generates random bits in the lowest [bitCount] bits of a number.
     *
     * All other bits must be zero.
     *
     * @return a random number with at least the lowest [bitCount] bits randomly generated
     */
    abstract fun nextBits(bitCount: Int): Int

    /** Default instance that delegates to the platform's random implementation. */
    companion object Default : Random2(), Serializable {
        /**
         * Every Default call delegates to this single instance.
         */
        private val defaultRandom: Random2 = ThreadLocalPlatformRandom()

        override fun nextInt2(): Int = defaultRandom.nextInt2()

        override fun nextIntRange(from: Int, until: Int): Int = defaultRandom.nextIntRange(from, until)

        override fun nextLong2(): Long = defaultRandom.nextLong2()

        override fun nextLongRange(from: Long, until: Long): Long = defaultRandom.nextLongRange(from, until)

        override fun nextBits(bitCount: Int): Int = defaultRandom.nextBits(bitCount)
    }
}
