package app.observable

import android.os.Handler
import android.os.Looper

/**
 * Hands each value to its consumer on the main thread, whichever thread it was published on.
 */
class ObserverWrapper<T>(private val consumer: (T) -> Unit) : (T) -> Unit {
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun invoke(value: T) {
        mainHandler.post { consumer(value) }
    }
}
