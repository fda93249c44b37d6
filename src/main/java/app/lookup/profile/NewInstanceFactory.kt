/*
 * Factory that returns a new InputMethodHelper on every call.
 */
package app.lookup.profile

import app.util2.InputMethodHelper

object NewInstanceFactory : () -> InputMethodHelper {
    override fun invoke(): InputMethodHelper = InputMethodHelper()
}
