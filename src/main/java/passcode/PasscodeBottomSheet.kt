/*
 * Collects a passcode in an OTP view and routes it by mode. When a passcode is being set, the
 * first entry is kept as pendingPasscode in the activity-scoped PasscodeViewModel and the second
 * is compared with it. The outcome is posted to eventLiveData, which PasscodeBottomSheetObserver
 * turns into prompts and, on a match, into encoding and saving. When unlocking, each entry is
 * encoded and handed to the observer's check mode. onInit has to run before onPrepare, because the
 * view model is built from the factory that onInit sets.
 */
package passcode

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.alert.BaseDialogFragment
import app.util2.hide
import app.util2.onClick
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import encoder.PasscodeEngine
import `in`.aabhasjindal.otptextview.OTPListener
import `in`.aabhasjindal.otptextview.OtpTextView

/**
 * Dialog for setting or changing the passcode.
 */
class PasscodeBottomSheet : BaseDialogFragment() {

    companion object {
        /**
         * Passed to PasscodeBottomSheetObserver to select its event-handling branch.
         */
        private const val DEFAULT_MODE = 0
    }
    lateinit var viewmodelFactory: ViewModelProvider.Factory
    /**
     * Obtained from the activity's ViewModelProvider, so the sheet shares it, and its
     * pendingPasscode, with the activity, and the view model outlives a recreated sheet.
     */
    lateinit var viewModel: PasscodeViewModel
    /**
     * Read by the observer to pick the "new passcode" prompt texts; it is set from the arguments
     * in setupToolbar.
     */
    var isChangingPasscode = false

    /** Set by PasscodeBottomSheetFactory.newInstance: the sheet asks for the stored passcode to unlock the app. */
    val unlock: Boolean
        get() = arguments?.getBoolean("unlock") == true

    /**
     * Looked up on every access, so the view must exist; requireView throws otherwise.
     */
    val passcodeView: OtpTextView
        get() = requireView().findViewById(R.id.frg_passcode_bottomsheet_passcodeView)

    val txtDescription: AppCompatTextView
        get() = requireView().findViewById(R.id.frg_passcode_bottomsheet_txtDescription)

    override fun getLayoutRes(): Int =
        R.layout.fragment_bottomsheet_enter_passcode

    override fun usesTextBack(): Boolean = true

    override fun setupToolbar() {
        super.setupToolbar()
        // Throws if the sheet was built without the factory, which always sets the arguments.
        isChangingPasscode = arguments!!.getBoolean("changePasscode")
        if (isChangingPasscode)
            requireView().findViewById<AppCompatTextView>(R.id.frg_passcode_bottomsheet_txtDescription)
                .text = getString(R.string.enter_your_new_passcode)


        setToolbarTitle(getString(if (unlock) R.string.passcode_lock else R.string.set_passcode))
        // Unlocking cannot be skipped: the sheet has no way back.
        if (unlock) {
            findCachedView(R.id.toolbar_imgLeft)?.hide()
            findCachedView(R.id.toolbar_txtLeft)?.hide()
        }
        passcodeView.setOtpListener(object :
            OTPListener {
            override fun onOTPComplete(otp: String) {
                if (unlock) {
                    // Hashed as the stored passcode was; the observer compares the two.
                    PasscodeEngine().encode(requireContext(), otp)
                        .observe(this@PasscodeBottomSheet, PasscodeBottomSheetObserver(this@PasscodeBottomSheet, 2))
                    return
                }
                val currentPendingPasscode = viewModel.pendingPasscode

                // An empty pendingPasscode means there is no first entry yet. For example,
                // entering 1234 stores it and asks for a retype; entering 1234 again posts
                // CreatePasscode(create = true), while entering 1243 posts create = false and
                // leaves pendingPasscode at 1234.
                when {
                    currentPendingPasscode == "" -> {
                        viewModel.pendingPasscode = otp
                        viewModel.eventLiveData.value =
                            PasscodeViewModel.PasscodeEvent.RetypeAttempt(otp)
                    }
                    currentPendingPasscode == otp -> {
                        viewModel.eventLiveData.value =
                            PasscodeViewModel.PasscodeEvent.CreatePasscode(
                                passcode = otp,
                                create = true
                            )
                    }
                    else -> {
                        // The view model gets an empty passcode with create = false, and the
                        // observer only shows the error.
                        viewModel.eventLiveData.value =
                            PasscodeViewModel.PasscodeEvent.CreatePasscode(
                                passcode = "",
                                create = false
                            )
                    }
                }
            }

            override fun onInteractionListener() {
                // no-op
            }
        })

        // This text-back control is hidden in unlock mode, so cancelling here only happens while a
        // passcode is being set.
        val toolbarTextView =
            requireView().findViewById<AppCompatTextView>(R.id.toolbar_txtLeft)

        toolbarTextView.onClick {
            hideKeyboard(requireView())
            viewModel.cancel()
            dismiss()
        }

        // Clears any digits or error state from the view before the first input.
        passcodeView.resetState()

    }

    override fun onPrepare() : Unit {
        // Scoped to the activity rather than the fragment, and it needs viewmodelFactory from
        // onInit.
        viewModel = ViewModelProvider(requireActivity(), viewmodelFactory)
            .get(PasscodeViewModel::class.java)
    }

    override fun onInit() : Unit {
        viewmodelFactory = MyApplication.appComponent.viewModelFactoryProvider.get()
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner): Unit {
        // Bound to viewLifecycleOwner rather than the passed owner, so events stop reaching the
        // observer once the view is destroyed.
        viewModel.eventLiveData
            .observe(viewLifecycleOwner, PasscodeBottomSheetObserver(
                this,
                DEFAULT_MODE
            ))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No special initialization needed
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels on every destroy, not only through the text-back path.
        viewModel.cancel()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        passcodeView.requestFocusOTP()

        passcodeView.resetState()

        // Android 11 (API 30) and later show the keyboard through the OTP view's
        // WindowInsetsController; older versions force it with InputMethodManager.toggleSoftInput.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            passcodeView
                .windowInsetsController
                ?.show(WindowInsets.Type.ime())
        } else {
            this.view?.let {
                (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .toggleSoftInput(
                        InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY
                    )
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    object PasscodeBottomSheetFactory {
        /**
         * changePasscode selects the "new passcode" prompts in setupToolbar and the observer;
         * unlock makes the sheet ask for the stored passcode, and it cannot be cancelled.
         */
        fun newInstance(changePasscode: Boolean, unlock: Boolean = false): PasscodeBottomSheet =
            PasscodeBottomSheet().apply {
                arguments = bundleOf(
                    "changePasscode" to changePasscode,
                    "unlock" to unlock
                )
                isCancelable = !unlock
            }
    }
}
