/*
 * Callbacks that a keypad calls to delete a digit or add one passed as a string.
 */
package app.widget

interface KeypadListener {
  fun deleteDigit()
  fun addDigit(digit: String)
}
