/*
 * Passcode settings dialog driven by an activity-scoped PasscodeViewModel. onInit fetches the
 * view-model factory and onPrepare uses it, so onInit must run first. setupToolbar wires the
 * fingerprint switch and the turn-on, turn-off, change and premium controls. While the state is
 * SUBSCRIPTION_ENDED, turn-on and change show the action-required layout instead of
 * PasscodeBottomSheet. observeViewModel pushes state, passcode and error changes into the views.
 */
package passcode

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.alert.AlertDialogFragment
import app.alert.BaseDialogFragment
import app.paywall.PaywallFragment
import app.util2.AppUtils
import app.util2.hide
import app.util2.setOnClick
import app.util2.show
import com.zenlador.app.MyApplication
import com.zenlador.app.R
import com.zenlador.app.view.subscriptions.ManageSubscriptionsActivity
import kotlinx.android.synthetic.main.fragment_passcode.*
import subscription.SubscriptionStatus
import kotlin.random.Random

class PasscodeFragment : BaseDialogFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the host activity, so it outlives this dialog; ConfirmTurnOffListener reaches the
     * view model through this field.
     */
    lateinit var viewModel: PasscodeViewModel
    var pendingState: SubscriptionStatus.State? = null

    override fun getLayoutRes(): Int = R.layout.fragment_passcode

    fun isFullScreen(): Boolean = true

    /**
     * Reads viewModelFactory, which is lateinit and set in onInit; running this first throws
     * UninitializedPropertyAccessException.
     */
    override fun onPrepare() {
        viewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        )[PasscodeViewModel::class.java]

    }

    override fun onInit() {
        viewModelFactory = MyApplication.appComponent.viewModelFactoryProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each call launches a new collector of subscription status in viewModelScope.
        viewModel.initSubscriptionState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setupToolbar() {
        super.setupToolbar()
        val title = getString(R.string.passcode_lock)
        setToolbarTitle(title)
        // The switch starts from the stored preference and writes every change straight back.
        frg_passcode_switch_fingerprint.isChecked =
            viewModel.prefsHelper.isPasscodeUnlockWithFingerprint()
        frg_passcode_switch_fingerprint.setOnCheckedChangeListener { _, isChecked ->
            viewModel.prefsHelper.setPasscodeUnlockWithFingerprint(isChecked)
        }

        frg_passcode_btn_goPremium.setOnClick {
            // An ended subscription goes to subscription management; any other state, including
            // Unknown before the first status arrives, opens the paywall.
            when(viewModel.currentState) {
                SubscriptionStatus.State.SUBSCRIPTION_ENDED -> {
                    ManageSubscriptionsActivity.Starter.startFromFragment(this, true)
                }

                else -> {
                    PaywallFragment.Factory.newInstance(BooleanIgnoreCallback, null).show(childFragmentManager, "")
                }
            }
        }

        frg_passcode_btnTurnOnPasscode.setOnClick {
            // With an ended subscription the tap only swaps to the action-required layout instead
            // of opening the entry sheet.
            if (viewModel.currentState == SubscriptionStatus.State.SUBSCRIPTION_ENDED) {
                updateUiForState(viewModel.currentState)
            } else {
                PasscodeBottomSheet.PasscodeBottomSheetFactory.newInstance(false)
                    .show(childFragmentManager, "")
            }
        }

        frg_passcode_lyt_passcodeOff.setOnClick {
            // Confirm runs ConfirmTurnOffListener, which stores an empty passcode and clears the
            // error; the other button runs NoOpAction.
            AlertDialogFragment.createAlert(
                resources, getString(R.string.turn_passcode_off),
                getString(R.string.turn_off_passcode_confirmation),
                getString(R.string.turn_off), ConfirmTurnOffListener(this), NoOpAction
            )
                .show(childFragmentManager, "")
        }

        frg_passcode_lyt_changePasscode.setOnClick {
            if (viewModel.currentState == SubscriptionStatus.State.SUBSCRIPTION_ENDED) {
                updateUiForState(viewModel.currentState)
            } else {
                // The tag is a random number from 0 to 9, as text.
                PasscodeBottomSheet.PasscodeBottomSheetFactory.newInstance(true)
                    .show(childFragmentManager, Random.nextInt(0, 10).toString())
            }
        }

        // Only the first element of fingerprintState decides whether the fingerprint row shows.
        if (AppUtils.fingerprintState(requireContext()).first) {
            frg_passcode_lyt_unlockFingerprint.show()
        } else {
            frg_passcode_lyt_unlockFingerprint.hide()
        }
    }

    override fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        viewModel.stateLiveData.observe(viewLifecycleOwner, SetupFragmentObserver(this, 0))
        viewModel.passcodeLiveData.observe(viewLifecycleOwner, SetupFragmentObserver(this, 1))

        // ConfirmTurnOffListener and processEncodedPasscode clear this with an empty string.
        viewModel.errorMessage.observe(viewLifecycleOwner) { error ->
            frg_passcode_errorMsg.text = error
        }
    }

    /**
     * Hides the content and turn-on button and shows the action-required layout with the premium
     * button. Only the premium title depends on state: renew for SUBSCRIPTION_ENDED, go premium
     * otherwise, null included.
     */
    fun updateUiForState(state: SubscriptionStatus.State?) {
        frg_passcode_lytContent.hide()
        frg_passcode_lyt_actionRequired.show()
        frg_passcode_btnTurnOnPasscode.hide()
        frg_passcode_txtDescription.text = getString(R.string.add_protection_to_your_app_with_passcode_lock)
        frg_passcode_btn_goPremium.show()

        act_home_button_premium_title.text = when (state) {
            SubscriptionStatus.State.SUBSCRIPTION_ENDED -> getString(R.string.renew_your_plan)
            else -> getString(R.string.go_premium)
        }
    }

    companion object

}
