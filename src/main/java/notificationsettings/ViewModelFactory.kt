/*
 * Creates a new InputMethodHelper on every invoke; nothing is cached.
 */
package notificationsettings

import app.util2.InputMethodHelper

/**
 * Provider of [InputMethodHelper] instances
 */
internal object ViewModelFactory : Function0<InputMethodHelper> {
    override fun invoke() = InputMethodHelper()
}
