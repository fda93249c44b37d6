/*
 * Builds a new LocalizedResources on each invocation from the application context, the holder's
 * baseResources and the string repository.
 */
package localization3

import android.content.Context
import localization.StringRepository

class LocalizedResourcesFactory(
    private val context: Context,
    private val resourceHolder: OverlayResources,
    private val stringRepository: StringRepository
) : Function0<LocalizedResources> {

    override fun invoke(): LocalizedResources {
        return LocalizedResources(
            context.applicationContext,
            resourceHolder.baseResources,
            stringRepository
        )
    }
}
