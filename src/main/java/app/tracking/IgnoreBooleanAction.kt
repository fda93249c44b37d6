/*
 * Serializable action that casts its argument to Boolean and does nothing else; a non-Boolean
 * argument throws.
 */
package app.tracking

internal object IgnoreBooleanAction : Function1<Any, Unit>, java.io.Serializable {
    override fun invoke(p0: Any) {
        p0 as Boolean
    }
}
