package child

import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.zenlador.app.R
import com.zenlador.app.view.ralvoVio.child.ChildStep2Fragment
import kotlinx.android.synthetic.main.fragment_child_step_2.*

/**
 * Observer of ChildStep2Fragment's view model: index 0 gets the registration result, index 1 the
 * form's validity.
 */
class ChildObserver(private val fragment: ChildStep2Fragment, private val index: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (index == 0) {
            // A registered child goes on to the permission step; a failed registration stays here.
            if (value) {
                fragment.findNavController().navigate(ActionOnlyNavDirections(R.id.action_to_step3))
            } else {
                Toast.makeText(fragment.requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        } else {
            // Enabling and tinting go together, as in step 1.
            fragment.button.isEnabled = value
            fragment.button.backgroundTintList = ContextCompat.getColorStateList(
                fragment.requireContext(), if (value) R.color.main_green else R.color.gray2
            )
        }
    }
}
