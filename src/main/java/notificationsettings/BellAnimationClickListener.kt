/*
 * Starts the supplied animation on the fragment's bell image each time it is invoked; the image is
 * found through requireView, so clicks need the fragment's view to exist.
 */
package notificationsettings

import android.view.View
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatImageView
import com.zenlador.app.R

/**
 * Click handler that plays the bell animation
 *
 */
internal class BellAnimationClickListener(
    private val fragment: NotificationSettingsFragment,
    private val animation: Animation
) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.requireView().findViewById<AppCompatImageView>(R.id.frg_notificationSettings_imgBell).startAnimation(animation)
    }
}
