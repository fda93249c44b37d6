package app.lookup.profile

object IgnoreBooleanA : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) { /* Ignore boolean result */ }
}
