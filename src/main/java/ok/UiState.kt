/*
 * Closed set of four singleton UI states whose shared parent is BaseState.
 */
package ok

sealed class UiState : BaseState() {
    object EmptyState : UiState()
    object LoadedState : UiState()
    object ErrorState : UiState()
    object HiddenState : UiState()
}
