package app.tasks3

import androidx.viewpager2.widget.ViewPager2
import com.zenlador.app.R
import com.zenlador.app.view.accountDetails.AccountDetailsActivity

/**
 * A deferred action chosen by kind; target must have the type that kind's branch casts to, or run
 * throws ClassCastException. (The shrinker had merged library callbacks into this class: ExoPlayer's
 * audio focus, a colour callback and the side sheet's settling; nothing in the app reaches them.)
 */
internal class DispatchTask(
  private val value: Int,
  private val kind: Int,
  private val target: Any?
): Runnable {
  override fun run() { when (kind) {
    else -> {
      // The account-details pager turns to page value.
      val context = target as AccountDetailsActivity
      context.findViewById<ViewPager2>(R.id.act_accountDetails_lytScrollable).
      setCurrentItem(value, true)
    }
  }}
}
