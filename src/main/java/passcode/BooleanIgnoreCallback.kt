package passcode

/**
 * Paywall result callback whose Boolean is ignored.
 */
internal object BooleanIgnoreCallback : (Boolean) -> Unit {
    override fun invoke(created: Boolean) = Unit
}
