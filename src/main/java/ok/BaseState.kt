package ok

/**
 * Base of the screen states (UiState).
 */
abstract class BaseState
