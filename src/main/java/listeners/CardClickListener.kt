package listeners

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.ralvovio.SyncCodeViewModel
import com.zenlador.app.R
import com.zenlador.app.view.ralvoVio.child.ChildActivity
import com.zenlador.app.view.ralvoVio.parent.CheckPersonFragment

/**
 * Click listener of CheckPersonFragment's cards: index 0 is the parent card, index 1 the child card.
 */
class CardClickListener(private val fragment: CheckPersonFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (index == 0) {
            // The choice is kept, so the next visit starts at the first parent step.
            ViewModelProvider(fragment.requireActivity(), fragment.viewModelFactory)[SyncCodeViewModel::class.java]
                .acceptReviewTerm()
            fragment.findNavController().navigate(ActionOnlyNavDirections(R.id.action_checkPerson_to_parentStep1))
        } else {
            // This device is the child's: the child flow pairs it with the parent's code.
            val activity = fragment.requireActivity()
            activity.startActivity(Intent(activity, ChildActivity::class.java))
            activity.finish()
        }
    }
}
