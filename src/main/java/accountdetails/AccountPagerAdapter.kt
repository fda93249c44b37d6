/*
 * Supplies the two pages of the account-details pager: status updates at position 0 and profile
 * changes at position 1. The photo listener is stored once and given to every profile-changes
 * fragment, both the ones created here and the ones the activity's fragment manager already holds.
 */
package accountdetails

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.profile.changes.PhotoListener
import app.profile.changes.ProfileChangesFragment
import app.statuschanges.StatusUpdatesFragment
import com.syderix.core.model.TrackedAccount
import com.zenlador.app.view.accountDetails.AccountDetailsActivity
import java.io.Serializable

class AccountPagerAdapter(
        fragmentActivity: FragmentActivity,
        val telegramId: Long,
        val trackedAccount: TrackedAccount,
        onPhotoClicked: AccountDetailsActivity.AccountDetailsPhotoListener,
        val statusConfirm: Boolean
) : FragmentStateAdapter(fragmentActivity), Serializable {

    val photoClickListener: PhotoListener

    init {
        // Assigned before the loop below, which reads this field.
        this.photoClickListener = onPhotoClicked
        fragmentActivity.supportFragmentManager.fragments
                .filterIsInstance<ProfileChangesFragment>()
                .forEach { it.profilePhotoListener = photoClickListener }
    }

    /**
     * Fixed at two, so createFragment only receives position 0 or 1.
     */
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        // The status page also gets the tracked account and the confirm flag, while the profile
        // page is built from telegramId alone.
        return if (position == 0) {
            StatusUpdatesFragment.newInstance(telegramId, trackedAccount, statusConfirm)
        } else {
            ProfileChangesFragment.newInstance(telegramId)
                    .apply {
                        // The listener is set on each new fragment; pages the system restores
                        // get it when the adapter is created.
                        profilePhotoListener = photoClickListener
                    }
        }
    }


}
