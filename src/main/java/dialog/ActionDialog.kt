package dialog

/**
 * A dialog that hands the action the user picked in it back to its host.
 */
interface ActionDialog {

    enum class Action { WITHDRAW }

    interface ActionListener {
        fun onAction(action: Action)
    }

    fun setCallback(listener: ActionListener)
}
