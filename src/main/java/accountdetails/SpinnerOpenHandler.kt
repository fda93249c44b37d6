/*
 * View click callback that opens the activity's dots spinner by performing a click on it,
 * whichever view was clicked.
 */
package accountdetails

import android.view.View
import android.widget.Spinner
import com.zenlador.app.R
import com.zenlador.app.view.accountDetails.AccountDetailsActivity

class SpinnerOpenHandler(
        val activity: AccountDetailsActivity
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        activity.findViewById<Spinner>(R.id.spinner_dots).performClick()
    }
}
