/*
 * Dialog callback that retries the fragment's view model request with true, then dismisses the
 * alert it receives.
 */
package app.walkthrough

import app.alert.AlertDialogFragment

class ErrorRetryAction(private val fragment: WalkThroughUsersFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val dialog = p1 as AlertDialogFragment
        fragment.viewModel.retry(true)
        dialog.dismiss()
    }
}
