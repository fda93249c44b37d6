package app.lookup.profile

object IgnoreBooleanB : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) { /* Ignore second boolean result */ }
}
