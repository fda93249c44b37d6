package touch

import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.viewModelScope
import accountdetails.AccountDetailsViewModel
import app.lookup.profile.ProfileSummaryFragment
import app.paywall.PaywallHintFragment
import com.zenlador.app.R
import im.crisp.client.internal.gallery2.ImageSource
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Touch listener that runs one of several handlers, chosen by [kind], on [target].
 */
class DispatchingTouchListener(
    val target: Any,
    val kind: Int
                                       ) : View.OnTouchListener {

    @Suppress("UNCHECKED_CAST")
    override fun onTouch(v: View?, ev: MotionEvent?): Boolean {
        // kind must match the runtime type of target, or the cast in that branch throws
        // ClassCastException.
        when (this.kind) {
            0 -> { // A tap more than 300 ms after the previous one clears the recent-tap flag
                val parent = this.target as AccountDetailsViewModel

                if (ev!!.action == MotionEvent.ACTION_UP) {
                    val delta = System.currentTimeMillis() - parent.lastTapTime

                    // A negative delta, from the clock moving back, also counts as stale.
                    if (0 > delta || delta > 300) {
                        parent.tappedRecently = false
                    }

                    // handleTap still sees the old tappedRecently value. The flag and time are set
                    // only after it runs.
                    parent.handleTap()
                    parent.tappedRecently = true
                    parent.lastTapTime = System.currentTimeMillis()
                }
                // false leaves the event unconsumed, so the view still handles it.
                return false
            }

            1 -> { // Delegates to the wrapped function
                val parent = this.target as Function2<View?, MotionEvent?, Boolean>
                return parent.invoke(v, ev);
            }

            2 -> { // Reports to the view model whether the hint is still being touched
                val parent = this.target as PaywallHintFragment

                Logger.forest.log("TOUCH ACTION ON FRAGMENT HINT $ev")
                // Every action except UP counts as touched, including DOWN, MOVE and CANCEL.
                val viewModel = parent.viewModel
                // Send -ve touch signal if action is 'Up'
                val touched = ev!!.action != MotionEvent.ACTION_UP
                viewModel.viewModelScope.launch {
                    viewModel.onPaywallHintTouchChanged(touched)
                }
                // Consumes every event, so the view gets no click handling of its own.
                return true;
            }

            3 -> { // Ends title editing and restores the username if the title was left empty
                val parent = this.target as ProfileSummaryFragment

                val currentProfile = parent.getUser()
                // Throws if the user has no username.
                val username = currentProfile.username!!
                (parent.findCachedView(R.id.frg_profileSummary_txtTitle) as AppCompatEditText).apply {
                    isCursorVisible = false
                    isEnabled = false
                    isClickable = false
                    isFocusable = false
                    isCursorVisible = false
                    background = null
                    clearFocus()
                }

                val titleRubric = parent.findCachedView(R.id.frg_profileSummary_txtTitle) as AppCompatEditText
                // Checked after editing is turned off. The username is restored only when the
                // title was left blank.
                if (titleRubric.text!!.isEmpty()) {
                    (parent.findCachedView(R.id.frg_profileSummary_txtTitle) as AppCompatEditText).setText(username)
                }
                parent.inputHelper.value.hideKeyboard(parent.activity)
                return false;
            }
            else -> return ImageSource.handleTouchOf(target as ImageSource, v, ev)
        }
    }

}
