/*
 * Builds an InvalidatingDelegate whose change callback calls invalidate on this View.
 */
package viewstate

import android.view.View

internal fun <T> View.invalidatingDelegate(value: T) = InvalidatingDelegate(value) { invalidate() }
