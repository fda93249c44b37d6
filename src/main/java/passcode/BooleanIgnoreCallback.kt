/*
 * Serializable Boolean callback that ignores its argument and does nothing.
 */
package passcode

internal object BooleanIgnoreCallback : (Boolean) -> Unit, java.io.Serializable {
    override fun invoke(created: Boolean) = Unit
}
