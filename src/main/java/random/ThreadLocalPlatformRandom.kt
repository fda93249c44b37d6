package random

import java.util.Random

/**
 * A [PlatformRandom] backed by one [Random] instance per thread.
 */
class ThreadLocalPlatformRandom : PlatformRandom() {
    /**
     * Each thread gets its own Random, created the first time that thread reads impl.
     */
    override val impl: Random
        get() = implStorage.get()
    private val implStorage = ThreadLocalRandomHolder()

    internal class ThreadLocalRandomHolder : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }
}
