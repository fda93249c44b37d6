package notificationsettings

import android.view.MotionEvent
import android.view.View

/**
 * Touch listener for preferred name text view
 *
 *  Android
 *      android.view
 *          View
 *  Third-Party
 *      kotlin
 */
internal class NameTouchListener(
    private val host: NotificationSettingsFragment,
    private val kind: Int
) : View.OnTouchListener {

    /**
     * Load full name into edit text when user touches the preferred name text view
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (kind) {
            0 -> {
                val fragment = host

                // Set the preferred name text view to the user's full or preferred name
                var name = fragment.trackedAccount.full_name
                if (name == null) name = fragment.trackedAccount.preferred_name
                fragment.setPreferredNameText(name!!)
            }
            else -> {
                val fragment = host

                // Set the preferred name text view to the user's full or preferred name
                var name = fragment.trackedAccount.full_name
                if (name == null) name = fragment.trackedAccount.preferred_name
                fragment.setPreferredNameText(name!!)
            }
        }

        return false
    }
}
