/*
 * Second child step, where the user types a six-character code and submits it. A text watcher
 * enables the button only while the field holds exactly six characters. A tap passes the typed
 * code and the shared ChildViewModel to OtpValidationListener during a one-time read of the
 * Firebase database root. When validationResult emits a non-empty code, the fragment navigates on.
 * onInit must set the factory before onInitViews builds the view model, and observeViewModel needs
 * that view model to exist.
 */
package com.zenlador.app.view.ralvoVio.child

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.alert.BaseFragment
import app.util2.onClick
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import child.ChildViewModel
import review.OtpValidationListener
import com.google.firebase.database.FirebaseDatabase
import hg.ChildStep1Direction
import androidx.navigation.fragment.findNavController

class ChildStep1Fragment : BaseFragment() {
    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Enabled buttons are tinted main_green and disabled ones gray2, so the tint follows the
     * enabled state set here.
     */
    private fun setButtonEnabled(enabled: Boolean) {
        if (enabled) {
            (findCachedView(R.id.button) as AppCompatTextView).isEnabled = true
            (findCachedView(R.id.button) as AppCompatTextView).backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.main_green)

        } else {
            (findCachedView(R.id.button) as AppCompatTextView).isEnabled = false
            (findCachedView(R.id.button) as AppCompatTextView).backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.gray2)
        }
    }

    override fun onLoadData() {
        val editText = findCachedView(R.id.otp_view) as AppCompatEditText

        editText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Only the length is checked: 6 characters enable the button, while 5 or 7
                    // disable it, and a null Editable disables it too.
                    if (s!= null && s.length == 6) {
                        setButtonEnabled(true)

                    }
                    else {
                        setButtonEnabled(false)

                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

        (findCachedView(R.id.button) as AppCompatTextView).onClick {
            val code = (findCachedView(R.id.otp_view) as AppCompatEditText?)?.text.toString()

            // addListenerForSingleValueEvent delivers one snapshot and then detaches, so each tap
            // starts a fresh read of the whole database root.
            val ref= FirebaseDatabase.getInstance().getReference()
            val listener = OtpValidationListener(code, viewModel)
            ref.addListenerForSingleValueEvent(listener)

        }
    }

    override fun onInitViews() {
        viewModel = ViewModelProvider(activity!!, viewModelFactory).get(ChildViewModel::class.java)
    }

    override fun onInit() {
        viewModelFactory = MyApplication.appComponent.viewModelFactoryProvider.get()
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        // A null or empty result is ignored and the user stays on this step; any other code goes
        // into ChildStep1Direction as the navigation target.
        viewModel.validationResult.observe(this, Observer { code ->
            if (!code.isNullOrEmpty()) {
                findNavController().navigate(ChildStep1Direction(code))
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_child_step_1, container, false)
    }

    override fun clearCache() {
        viewCache.clear()
    }

    /**
     * Returns null before the fragment's view exists or when the id is absent. Only hits are
     * cached, and onDestroyView empties the cache.
     */
    fun findCachedView(viewId: Int): View? {
        var cachedView = viewCache[viewId]
        if (cachedView == null) {
            cachedView = view?.findViewById(viewId)
            if (cachedView != null) {
                viewCache[viewId] = cachedView
            }
        }
        return cachedView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: ChildViewModel
    val viewCache = LinkedHashMap<Int, View>()
}
