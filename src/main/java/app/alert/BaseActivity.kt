package app.alert

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

/**
 * Base of the app's activities: holds the full-screen dialogs shown over it (BaseDialogFragment
 * adds and removes itself) and whether the last one keeps the activity's state.
 */
abstract class BaseActivity : AppCompatActivity() {
    // Activity already has setVisible(boolean), so the setter gets another JVM name.
    @set:JvmName("setDialogStateKept")
    var isVisible: Boolean = false
    val dialogStack: MutableList<DialogFragment>? = ArrayList()
}
