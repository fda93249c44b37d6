/*
 * A parameterless transition variant that exposes a shared Instance for reuse.
 */
package transition

class NoTransition : Transition() {
    companion object {
        val Instance = NoTransition()
    }
}
