/*
 * Same click handling as PackagesDialogOpener, but built with NoOpBooleanCallback; it shows the
 * paywall dialog tagged Packages.
 */
package app.tracking

import android.view.View
import app.paywall.PaywallFragment
import com.zenlador.app.view.home.HomeActivity

class PackagesDialogOpenerAlt(private val activity: HomeActivity) : (View) -> Unit {
  override fun invoke(it: View) {
    PaywallFragment.Factory.newInstance(NoOpBooleanCallback, null)
      .show(activity.supportFragmentManager, "Packages")
  }
}
