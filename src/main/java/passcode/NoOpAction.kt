/*
 * A single shared no-argument callback that does nothing when invoked.
 */
package passcode

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
