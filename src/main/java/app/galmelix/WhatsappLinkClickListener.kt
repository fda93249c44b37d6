/*
 * Handles clicks from the fragment's views, with the integer action choosing what happens. Action
 * 0 dismisses the dialog. Every other value builds a balloon hint with its arrow at the bottom and
 * shows it above the verify-page URL text.
 */
package app.galmelix

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.BalloonFactory
import com.skydoves.balloon.ArrowOrientation
import com.zenlador.app.R

class WhatsappLinkClickListener(
    private val owner: GalmeLixFragment,
    private val clickAction: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickAction) {
            0 -> owner.dismiss()
            else -> {
                val balloon = BalloonFactory.createBalloon(
                    owner.requireContext(),
                    owner.getString(R.string.hint_verify_page_link_click),
                    owner,
                    ArrowOrientation.BOTTOM
                )

                // Nothing is shown when the fragment has no view or the URL text view is missing,
                // so requireView below does not throw.
                if (owner.view?.findViewById<AppCompatTextView>(R.id.verify_page_url) != null) {

                    balloon.showAlignTop(
                        owner.requireView().findViewById<AppCompatTextView>(R.id.verify_page_url)
                    )
                }
            }
        }
    }
}
