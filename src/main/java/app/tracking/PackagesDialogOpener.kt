/*
 * Click handler that shows the paywall as a dialog tagged Packages, passing a no-op callback and
 * null.
 */
package app.tracking

import android.view.View
import app.paywall.PaywallFragment
import com.zenlador.app.view.home.HomeActivity

class PackagesDialogOpener(private val activity: HomeActivity) : (View) -> Unit {
  override fun invoke(it: View) {
    PaywallFragment.Factory.newInstance(NoOpBooleanLambda, null)
      .show(activity.supportFragmentManager, "Packages")
  }
}
