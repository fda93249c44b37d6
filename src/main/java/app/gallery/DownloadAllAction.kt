/*
 * Dialog button handler that clears saveSingle, so a later permission grant downloads every photo,
 * downloads all now when no request was needed, and always dismisses the dialog.
 */
package app.gallery

import app.alert.AlertDialogFragment

class DownloadAllAction(private val fragment: GalleryFragment): Function1<AlertDialogFragment, Unit> {
    override fun invoke(dialog: AlertDialogFragment) {
        fragment.saveSingle = false
        if (GalleryFragment.ensureStoragePermission(fragment)) {
            fragment.downloadAll()
            dialog.dismiss()
            fragment.hideKeyboard(fragment.requireView())
        } else {
            dialog.dismiss()
        }
    }
}
