/*
 * Click action that casts its argument to AlertDialogFragment and dismisses it.
 */
package app.tracking

import app.alert.AlertDialogFragment

internal object DismissDialogAction : Function1<Any, Unit> {
        override fun invoke(p0: Any) {
            p0 as AlertDialogFragment
            p0.dismiss()
        }
}
