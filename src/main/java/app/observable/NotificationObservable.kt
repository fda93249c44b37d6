package app.observable

/**
 * Holds the subscribers to the app's push events.
 */
class NotificationObservable<T> {
    private val subscribers = ArrayList<(T) -> Unit>()

    fun subscribe(subscriber: (T) -> Unit) {
        subscribers.add(subscriber)
    }
}
