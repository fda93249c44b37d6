/*
 * Single-method callback; implementers put the action to run in onAction.
 */
package app.tooltip

interface ActionCallback {
    fun onAction()
}
