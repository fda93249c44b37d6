/*
 * On dialog dismissal, hides the keyboard if the fragment still has a view.
 */
package app.gallery

class HideViewAction(private val fragment: GalleryFragment): Function0<Unit> {
    override fun invoke() {
        fragment.view?.let { fragment.hideKeyboard(it) }
    }
}
