package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** The main-thread coroutine scope the app's custom views share; initialize makes it once. */
object CoroutineLauncher {
    var scope: CoroutineScope? = null
        private set

    fun initialize() {
        if (scope == null) scope = MainScope()
    }
}
