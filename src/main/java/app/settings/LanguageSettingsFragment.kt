/*
 * Shows a dialog with English, Arabic and Russian rows and marks the row whose display name
 * matches the language argument. Rows are found by tag, and each row's tag is its localized
 * display name. Tapping a row moves the selection mark to it and sends its language code to the
 * optional callback. It also writes that code to the activity-scoped SettingsViewModel. onInit
 * supplies the factory that onPrepare needs to get that view model.
 */
package app.settings

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.alert.BaseDialogFragment
import app.util2.hide
import app.util2.onClick
import app.util2.show
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import java.io.Serializable
import java.util.Locale

class LanguageSettingsFragment : BaseDialogFragment() {

    private var selectedLanguage = ""
    private var languageChangeCallback: ((String?) -> Unit)? = null

    override fun setupToolbar() {
        super.setupToolbar()

        // A missing argument or a non-function argument gives a null callback, and every invoke
        // below is null-safe.
        val rawCallback = arguments?.getSerializable("ARG_CALLBACK")
        languageChangeCallback = rawCallback as? ((String?) -> Unit)
        // The language argument is required, and the !! throws without it. It must equal one of
        // the row tags set below for a row to be marked at start.
        selectedLanguage = arguments?.getString("language")!!


        requireView().findViewById<View>(R.id.frg_language_settings_itemEnglish).tag = getString(R.string.english)
        requireView().findViewById<View>(R.id.frg_language_settings_itemArabic).tag = getString(R.string.arabic)
        requireView().findViewById<View>(R.id.frg_language_settings_itemRussian).tag = getString(R.string.russian)
        // If no row has that tag, findViewWithTag returns null and the chained call throws. The
        // catch lets setup go on with no row marked.
        try {
            requireView().findViewById<LinearLayout>(R.id.frg_language_settings_lytLanguage)
                .findViewWithTag<View>(selectedLanguage).findViewById<AppCompatImageView>(R.id.frg_language_settings_imgSelected)
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        requireView().findViewById<View>(R.id.frg_language_settings_itemRussian).findViewById<AppCompatTextView>(R.id.frg_language_settings_txtLanguageBig)
            .text = getString(R.string.russian)
        requireView().findViewById<View>(R.id.frg_language_settings_itemRussian).findViewById<AppCompatTextView>(R.id.frg_language_settings_txtLanguageSmall)
            .text = getString(R.string.russian_russian)

        // INVISIBLE hides the Russian row's divider but keeps its space in the layout.
        requireView().findViewById<View>(R.id.frg_language_settings_itemRussian).findViewById<View>(R.id.divider)
            .visibility = View.INVISIBLE

        requireView().findViewById<View>(R.id.frg_language_settings_itemArabic).findViewById<AppCompatTextView>(R.id.frg_language_settings_txtLanguageBig)
            .text = getString(R.string.arabic)
        // The Arabic subtitle is Arabic's name rendered in Arabic by Locale, not a string
        // resource.
        requireView().findViewById<View>(R.id.frg_language_settings_itemArabic).findViewById<AppCompatTextView>(R.id.frg_language_settings_txtLanguageSmall)
            .text = Locale("ar").getDisplayName(Locale("ar"))

        // Each row passes its tag for the mark swap and a code such as "ar" for the callback and
        // the view model.
        requireView().findViewById<View>(R.id.frg_language_settings_itemArabic).onClick {
            selectLanguage(it.tag.toString(), "ar")
        }
        requireView().findViewById<View>(R.id.frg_language_settings_itemEnglish).onClick {
            selectLanguage(it.tag.toString(), "en")
        }
        requireView().findViewById<View>(R.id.frg_language_settings_itemRussian).onClick {
            selectLanguage(it.tag.toString(), "ru")
        }
    }

    private fun selectLanguage(tag: String, lang: String) {
        // Tapping the row that is already selected does nothing. The lookup of the old row is
        // null-safe because the first selection may match no row.
        if (tag != selectedLanguage) {
            requireView().findViewById<LinearLayout>(R.id.frg_language_settings_lytLanguage)
                .findViewWithTag<View>(tag).findViewById<AppCompatImageView>(R.id.frg_language_settings_imgSelected)
                .show()
            // Hide the other one.
            requireView().findViewById<LinearLayout>(R.id.frg_language_settings_lytLanguage)
                .findViewWithTag<View>(selectedLanguage)?.findViewById<AppCompatImageView>(R.id.frg_language_settings_imgSelected)
                ?.hide()

            selectedLanguage = tag
            languageChangeCallback?.invoke(lang)
            // The comparison skips the LiveData write when the code is unchanged, so observers are
            // not notified again.
            if (lang != viewModel.language.value)
                viewModel.language.value = lang
        }
    }

    override fun usesTextBack(): Boolean = true

    override fun getLayoutRes(): Int {
        return R.layout.fragment_languages_settings
    }


    lateinit var viewModel: SettingsViewModel
    private lateinit var factory: ViewModelProvider.Factory
    /**
     * This uses factory, so onInit must run first. If activity is null, viewModel stays
     * uninitialized and selectLanguage throws when it reads it.
     */
    override fun onPrepare() {
        activity?.let {
            viewModel = ViewModelProvider(it, factory)[SettingsViewModel::class.java]
        }
    }

    override fun onInit() {
        factory = MyApplication.appComponent.viewModelFactoryProvider.get()
    }


    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {

    }

    companion object {
        const val DEFAULT_INT = 0

        /**
         * language is the selected row's display name; the callback travels in the arguments, so
         * it is kept only when it is Serializable.
         */
        fun newInstance(language: String, callback: (String) -> Unit): LanguageSettingsFragment =
            LanguageSettingsFragment().apply {
                arguments = bundleOf("language" to language, "ARG_CALLBACK" to (callback as? Serializable))
            }
    }
}
