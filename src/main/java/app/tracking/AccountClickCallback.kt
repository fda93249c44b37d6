package app.tracking

import android.view.View
import com.syderix.core.model.TrackedAccount

class AccountClickCallback(private val onClick: (TrackedAccount) -> Unit, private val item: TrackedAccount) : Function1<View, Unit> {
    override fun invoke(v: View) {
        // The row itself: hands its account to the item click callback.
        onClick(item)
    }
}
