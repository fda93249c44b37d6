package app.gallery

import app.util2.ViewUtils

/**
 * Runs when the download dialog is dismissed by any path.
 */
class HideViewAction(private val fragment: GalleryFragment): Function0<Unit> {
    override fun invoke() {
        ViewUtils.hideKeyboard(fragment.view)
    }
}
