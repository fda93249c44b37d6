/*
 * Wraps a context so that getResources returns one OverlayResources, built on the first call from
 * the wrapped context's resources and the string repository, then reused.
 */
package localization3

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import localization.StringRepository

class LocalizedContextWrapper(
    context: Context,
    stringRepository: StringRepository,
) : ContextWrapper(context) {

    private val resourcesLazy: Lazy<OverlayResources> = lazy {
        // Calls super so the build does not recurse into the override below.
        OverlayResources(this@LocalizedContextWrapper, super.getResources(), stringRepository)
    }

    override fun getResources(): Resources {
        return resourcesLazy.value
    }
}
