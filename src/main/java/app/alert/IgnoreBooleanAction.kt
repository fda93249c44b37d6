package app.alert

object IgnoreBooleanAction : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {}
}
