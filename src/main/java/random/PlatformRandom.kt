package random

import java.util.Random

/**
 * This class implements base [Random2] methods to allow random generators
 * use the underlying [impl] platform instances but using [Random2] base functionality.
 */
abstract class PlatformRandom : Random2() {
    abstract val impl: Random

    final override fun nextInt2(): Int = impl.nextInt()

    final override fun nextLong2(): Long = impl.nextLong()

    /**
     * Keeps the top bitCount bits of one Int. The mask is all ones for bitCount > 0 and zero for
     * 0, because ushr 32 shifts by nothing.
     */
    final override fun nextBits(bitCount: Int): Int =
        (impl.nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)
}
