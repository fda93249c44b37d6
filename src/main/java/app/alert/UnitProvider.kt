package app.alert

/**
 * Shared no-op callback, used where a () -> Unit is required but nothing should happen.
 */
object UnitProvider: () -> Unit {
    override fun invoke() {
        //nothing to do here
    }
}
