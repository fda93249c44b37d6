package child

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the child flow's step 2 (ChildStep2Fragment) in nav_child_review: the code that
 * step 1 validated.
 */
data class ChildArgs(val code: String) : NavArgs {
    companion object {
        /** Called by NavArgsLazy through reflection. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChildArgs {
            bundle.classLoader = ChildArgs::class.java.classLoader
            val code = bundle.getString("code") ?: throw IllegalArgumentException("Argument \"code\" is missing")
            return ChildArgs(code)
        }
    }
}
