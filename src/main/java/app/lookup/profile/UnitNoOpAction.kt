/*
 * No-argument callback that does nothing, for places needing a function.
 */
package app.lookup.profile

object UnitNoOpAction : () -> Unit {
    override fun invoke() { /* Do nothing */ }
}
