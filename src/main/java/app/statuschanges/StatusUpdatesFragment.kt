package app.statuschanges

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.syderix.core.model.TrackedAccount
import com.zenlador.app.R

/** The account's status updates (page 0 of the account-details pager). */
class StatusUpdatesFragment : Fragment(R.layout.fragment_status_updates) {

    companion object {
        fun newInstance(telegramId: Long, trackedAccount: TrackedAccount, statusConfirm: Boolean) = StatusUpdatesFragment().apply {
            arguments = bundleOf("ARG_TELEGRAM_ID" to telegramId, "ARG_ACCOUNT" to trackedAccount, "ARG_STATUS_CONFIRM" to statusConfirm)
        }
    }
}
