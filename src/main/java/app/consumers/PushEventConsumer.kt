package app.consumers

import app.tracking.HomeViewModel
import com.syderix.core.model.PushEvent

/**
 * Reacts to a push event on behalf of a screen; kind selects the screen's view model that target
 * is cast to (6: the home list, which reloads without a loading state).
 */
class PushEventConsumer(private val target: Any, private val kind: Int) : (PushEvent) -> Unit {
    override fun invoke(event: PushEvent) {
        when (kind) {
            6 -> (target as HomeViewModel).loadHome(false)
        }
    }
}
