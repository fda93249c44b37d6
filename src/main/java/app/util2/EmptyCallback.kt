/*
 * A shared no-argument callback that does nothing when invoked.
 */
package app.util2

object EmptyCallback: () -> Unit {
    override operator fun invoke() {}
}
