package xf

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenlador.app.R

/**
 * From the add-to-track options to the Telegram add screen in nav_add_to_track, carrying the name
 * to add and whether it is a phone number.
 */
data class AddToTrackDirection(val name: String, val isPhone: Boolean) : NavDirections {
    override fun getActionId(): Int = R.id.action_addToTrackOptionsFragment_to_addToTrackFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putString("name", name)
        putBoolean("isPhone", isPhone)
    }
}
