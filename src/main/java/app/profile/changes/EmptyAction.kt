/*
 * A zero-argument callback that does nothing, for callers that require some action.
 */
package app.profile.changes

internal object EmptyAction: Function0<Unit> {
    override fun invoke() {

    }
}
