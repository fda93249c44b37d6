/*
 * Second step of child registration: it keeps formValid true only while a name is entered and the
 * age parses to 1–17, and on button tap sends the navigation code and name to the view model. The
 * factory set in onInit must exist before onInitViews builds the view model, or the lateinit
 * access throws. The view model is taken from the activity, so other fragments in that activity
 * get the same instance. Both text watchers apply the same validity rule, and observeViewModel
 * feeds registerResult and formValid back through ChildObserver.
 */
package com.zenlador.app.view.ralvoVio.child

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgsLazy
import app.alert.BaseFragment
import child.ChildArgs
import child.ChildObserver
import child.ChildViewModel
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import kotlinx.android.synthetic.main.fragment_child_step_2.*
import app.util2.hide
import app.util2.onClick
import app.util2.show

class ChildStep2Fragment : BaseFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: ChildViewModel

    /**
     * Parsed on first access from the fragment's arguments, so reading args before arguments are
     * set throws through ArgumentsProvider.
     */
    val args: ChildArgs by NavArgsLazy(ChildArgs::class, ArgumentsProvider(this))


    override fun onInit() {
        viewModelFactory = MyApplication.appComponent.viewModelFactoryProvider.get()
    }

    override fun onLoadData() {
        age.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // True needs non-empty age text that parses to 1–17 plus a non-empty name; for
                // example, age "12" with a name gives true, while age "18" or an empty name gives
                // false.
                if (s != null && s.isNotEmpty() && isMinor()) {
                    if (!name.text.isNullOrEmpty()) {
                        viewModel.formValid.setValue(true)
                    } else {
                        viewModel.formValid.setValue(false)
                    }
                } else {
                    viewModel.formValid.setValue(false)
                }

                // Empty or non-numeric text also makes isMinor false, so clearing the age field
                // shows the error too.
                if (!isMinor()) {
                    age_error.show()
                } else {
                    age_error.hide()
                }
            }
        })

        name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Applies the age watcher's rule from the name side, so an edit to either field
                // leaves formValid consistent.
                if (s != null && s.isNotEmpty()) {
                    if (!age.text.isNullOrEmpty() && isMinor()) {
                        viewModel.formValid.setValue(true)
                    } else {
                        viewModel.formValid.setValue(false)
                    }
                } else {
                    viewModel.formValid.setValue(false)
                }
            }
        })

        // Sends the code from the navigation arguments with the current name; this handler itself
        // does not check formValid.
        button.onClick {
            viewModel.registerChild(
                args.code,
                name.text.toString()
            )
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * toIntOrNull gives null for non-numeric or overflowing text, which returns false; 0 and
         * anything from 18 up also fail.
         */
        private fun ChildStep2Fragment.isMinor(): Boolean {
            val age = this.age.text.toString().toIntOrNull() ?: return false
            return age in 1..17
        }
    }

    override fun onInitViews() {
        viewModel = ViewModelProvider(activity!!, viewModelFactory).get(ChildViewModel::class.java)
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        // Observers are bound to this fragment rather than the passed lifecycleOwner; registration
        // results get index 0 and form validity gets index 1.
        viewModel.registerResult.observe(this, ChildObserver(this, DEFAULT_INDEX))
        viewModel.formValid.observe(this, ChildObserver(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_child_step_2, container, false)
    }
}
