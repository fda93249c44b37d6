package com.syderix.core.util

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.alert.PasscodeBaseActivity

/**
 * Observes the lifecycle of each screen it is handed to (PasscodeBaseActivity adds it) to tell
 * when the application comes to the foreground: at its start, and when a screen starts after
 * every screen had stopped. From then until the passcode is entered, a screen that starts asks
 * for it.
 */
class ApplicationLifecycleObserver : DefaultLifecycleObserver {

    private var startedScreens = 0

    /** Whether the passcode is still to be entered since the app came to the foreground. */
    var locked = true

    override fun onStart(owner: LifecycleOwner) {
        startedScreens++
        if (locked) (owner as? PasscodeBaseActivity)?.askPasscode()
    }

    override fun onStop(owner: LifecycleOwner) {
        startedScreens--
        // A screen that is only being recreated (rotation) does not leave the foreground.
        if (startedScreens == 0 && (owner as? Activity)?.isChangingConfigurations != true) locked = true
    }
}
