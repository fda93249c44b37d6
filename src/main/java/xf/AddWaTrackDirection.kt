package xf

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenlador.app.R

/**
 * From the add-to-track options to the WhatsApp code screen in nav_add_to_track, carrying the
 * number to add and whether it is a phone number.
 */
data class AddWaTrackDirection(val name: String, val isPhone: Boolean) : NavDirections {
    override fun getActionId(): Int = R.id.action_addToTrackOptionsFragment_to_reviewOtpFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putString("name", name)
        putBoolean("isPhone", isPhone)
    }
}
