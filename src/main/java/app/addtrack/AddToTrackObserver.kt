package app.addtrack

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.addcontact.AddByPhoneView
import com.zenlador.app.R
import com.zenlador.app.view.addToTrack.tg.AddToTrackFragment

/** The username the add flow was opened with: the username page opens with it filled in. */
class AddToTrackObserver(
    private val fragment: AddToTrackFragment,
    private val owner: LifecycleOwner
) : Observer<String> {

    override fun onChanged(value: String) {
        val pager = fragment.findView(R.id.frg_addToTrack_pager) as ViewPager2
        pager.currentItem = USERNAME_PAGE
        // The page exists once the pager has laid it out; its fragment is tagged by its position.
        pager.post {
            if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return@post
            (fragment.requireActivity().supportFragmentManager.findFragmentByTag("f$USERNAME_PAGE") as? AddByPhoneView)
                ?.setNumber(value)
        }
    }

    companion object {
        private const val USERNAME_PAGE = 1
    }
}
