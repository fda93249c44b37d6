/*
 * Dialog button handler that sets saveSingle, so a later permission grant downloads only
 * currentPhoto, downloads it now when no request was needed, and always dismisses the dialog.
 */
package app.gallery

import app.alert.AlertDialogFragment

class DownloadSingleAction(private val fragment: GalleryFragment): Function1<AlertDialogFragment, Unit> {
    override fun invoke(dialog: AlertDialogFragment) {
        fragment.saveSingle = true
        if (GalleryFragment.ensureStoragePermission(fragment)) {
            fragment.downloadPhoto(fragment.currentPhoto!!)
            dialog.dismiss()
            fragment.hideKeyboard(fragment.requireView())
        } else {
            dialog.dismiss()
        }
    }
}
