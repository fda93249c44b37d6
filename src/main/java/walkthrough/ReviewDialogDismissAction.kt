/*
 * Marks the review as dismissed in the fragment's view model, then closes the given alert.
 */
package walkthrough

import app.alert.AlertDialogFragment

class ReviewDialogDismissAction(val activity: WalkThroughReviewFragment) : (AlertDialogFragment) -> Unit {
    override fun invoke(data: AlertDialogFragment) {
        activity.viewModel.setReviewDismissed(true)
        data.dismiss()
    }
}
