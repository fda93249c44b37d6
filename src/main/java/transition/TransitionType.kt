/*
 * A two-value enum naming the kinds of transition: none or fade.
 */
package transition

enum class TransitionType {
    NONE,
    FADE
}
