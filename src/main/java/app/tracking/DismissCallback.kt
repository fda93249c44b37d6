package app.tracking

import android.view.View
import com.syderix.core.model.TrackedAccount

class DismissCallback(private val onMuted: (TrackedAccount) -> Unit, private val item: TrackedAccount) : Function1<View, Unit> {
    override fun invoke(v: View) {
        // The bell of a row: hands its account to the mute callback.
        onMuted(item)
    }
}
