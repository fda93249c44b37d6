package hg

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenlador.app.R

/**
 * From the child flow's step 1 to step 2 in nav_child_review, carrying the validated code (read
 * back there as ChildArgs).
 */
data class ChildStep1Direction(val code: String) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_step2

    override fun getArguments(): Bundle = Bundle().apply { putString("code", code) }
}
