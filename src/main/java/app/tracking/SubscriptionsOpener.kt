/*
 * Click handler that starts the manage-subscriptions screen from the home activity, passing true
 * to its starter.
 */
package app.tracking

import android.view.View
import com.zenlador.app.view.home.HomeActivity
import com.zenlador.app.view.subscriptions.ManageSubscriptionsActivity

class SubscriptionsOpener(private val activity: HomeActivity) : (View) -> Unit {
  override fun invoke(it: View) {
    ManageSubscriptionsActivity.Starter.start(activity, true)
  }
}
