/*
 * Copies each app bar offset into a Ref.IntRef shared with the caller, writing it 100 ms after the
 * change on the activity's lifecycleScope.
 */
package accountdetails

import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.zenlador.app.view.accountDetails.AccountDetailsActivity
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class OffsetChangedListener(
    private val activity: AccountDetailsActivity,
    private val lastScrollOffset: Ref.IntRef
) : AppBarLayout.OnOffsetChangedListener {

    // stores the new offset after a short delay
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Each offset change launches its own coroutine, so a fast scroll writes several values in
        // a row and the last one left is the latest offset; pending writes are cancelled when the
        // activity's lifecycle ends.
        activity.lifecycleScope.launch {
            delay(100)
            lastScrollOffset.element = verticalOffset
        }
    }
}
