/*
 * Click listener that ignores the view and passes its stored CustomSpinner to the owner adapter's
 * onItemClicked.
 */
package accountdetails

import android.view.View
import com.syderix.core.model.CustomSpinner

class SpinnerClickHandler(
    private val owner: SpinnerAboutAdapter,
    private val spinner: CustomSpinner
) : (View) -> Unit {
    override
    operator fun invoke(view: View) {
        owner.onItemClicked(spinner)
    }


}
