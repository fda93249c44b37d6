package app.tooltip

import android.view.View
import app.addcontact.AddByPhoneFragment
import app.lookup.profile.FieldsListAdapter
import app.util2.InputMethodHelper
import com.hbb20.CountryCodePicker
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.zenlador.app.R

/**
 * Shows a tooltip over the clicked view; kind tells which view it is and owner is the object that
 * owns it. Kind 7: the info icon of a FieldsListAdapter row whose public profile photo count is 0.
 * Kind 6: an add page's country picker, which opens its country list with the keyboard and the
 * page's error out of the way.
 */
class ClickListener(private val kind: Int, private val view: View, private val owner: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            6 -> {
                val fragment = owner as AddByPhoneFragment
                InputMethodHelper().hideKeyboard(fragment.activity)
                fragment.hideError()
                (view as CountryCodePicker).launchCountrySelectionDialog()
            }
            7 -> {
                val adapter = owner as FieldsListAdapter
                Balloon.Builder(adapter.context)
                    .setText(adapter.context.getString(R.string.no_public_photos_hint))
                    .setTextColorResource(R.color.main_white)
                    .setBackgroundColorResource(R.color.whats_seen_background_blue)
                    .setArrowOrientation(ArrowOrientation.BOTTOM)
                    .setPadding(12)
                    .setLifecycleOwner(adapter.lifecycleOwner)
                    .build()
                    .showAlignTop(view)
            }
        }
    }
}
