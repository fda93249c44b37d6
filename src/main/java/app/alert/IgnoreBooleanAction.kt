/*
 * A stateless, serializable Boolean callback that ignores its argument entirely.
 */
package app.alert

object IgnoreBooleanAction : (Boolean) -> Unit, java.io.Serializable {
    override fun invoke(it: Boolean) {}
}
