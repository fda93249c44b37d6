/*
 * A Resources subclass that passes most lookups straight to a wrapped base Resources and sends
 * string, text, string-array and plural lookups through a lazily built LocalizedResources overlay.
 * Each text getter first calls updateResources on the overlay and then asks it for a localized
 * value. When the overlay returns null, the getter falls back to the overlay's own resources.
 * getIdentifier also resolves string names that exist only in the string repository, giving them
 * generated ids kept in LocaleUtils.extraIds so that the same name keeps its id.
 */
package localization3

import android.content.res.AssetFileDescriptor
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.content.res.loader.ResourcesLoader
import android.graphics.Movie
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import strings.LocaleUtils
import localization.StringRepository
import java.io.InputStream
import java.util.UUID

/**
 * The super constructor receives the base's assets, metrics and configuration, but the overridden
 * getters read from baseResources rather than from that inherited state.
 */
class OverlayResources(
    context: LocalizedContextWrapper,
    val baseResources: Resources,
    stringRepository: StringRepository,
) : Resources(
    baseResources.assets,
    baseResources.displayMetrics,
    baseResources.configuration,
) {

    /**
     * The factory runs on the first read of overlay, not during construction, so it receives this
     * instance only after the constructor has finished and baseResources has been assigned.
     * Kotlin's default lazy is synchronized, so concurrent first reads build the overlay only
     * once.
     */
    private val overlayLazy = lazy { LocalizedResourcesFactory(context, this, stringRepository)() }

    val overlay: LocalizedResources
        get() = overlayLazy.value

    /**
     * Loaders are registered on the wrapped instance, which serves every delegated lookup.
     */
    override fun addLoaders(vararg loaders: ResourcesLoader?) {
        baseResources.addLoaders(*loaders)
    }

    override fun getAnimation(id: Int): XmlResourceParser {
        return baseResources.getAnimation(id)
    }

    override fun getBoolean(id: Int): Boolean {
        return baseResources.getBoolean(id)
    }

    override fun getColor(id: Int): Int {
        return baseResources.getColor(id)
    }

    override fun getColorStateList(id: Int): ColorStateList {
        return baseResources.getColorStateList(id)
    }

    /**
     * Reading from the base instead of the configuration captured at construction means later
     * changes forwarded by updateConfiguration are visible here.
     */
    override fun getConfiguration(): Configuration {
        return baseResources.configuration
    }

    override fun getDimension(id: Int): Float {
        return baseResources.getDimension(id)
    }

    override fun getDimensionPixelOffset(id: Int): Int {
        return baseResources.getDimensionPixelOffset(id)
    }

    override fun getDimensionPixelSize(id: Int): Int {
        return baseResources.getDimensionPixelSize(id)
    }

    override fun getDisplayMetrics(): DisplayMetrics {
        return baseResources.displayMetrics
    }

    override fun getDrawable(id: Int): Drawable {
        return baseResources.getDrawable(id)
    }

    override fun getDrawableForDensity(id: Int, density: Int): Drawable? {
        return baseResources.getDrawableForDensity(id, density)
    }

    override fun getFloat(id: Int): Float {
        return baseResources.getFloat(id)
    }

    override fun getFont(id: Int): Typeface {
        return baseResources.getFont(id)
    }

    override fun getFraction(
        id: Int,
        base: Int,
        pbase: Int,
    ): Float {
        return baseResources.getFraction(id, base, pbase)
    }

    override fun getIdentifier(
        name: String,
        defType: String?,
        defPackage: String?,
    ): Int {
        val overlay = this.overlay
        // The name is always looked up in the overlay's baseResources first, so a packaged
        // resource takes precedence over a repository entry with the same name.
        val baseIdentifier = overlay.baseResources
            .getIdentifier(name, defType, defPackage)
        // Types other than string never consult the repository, so a missing non-string resource
        // still returns the base result of 0.
        if (defType != "string") {
            return baseIdentifier
        }
        if (baseIdentifier != 0) {
            return baseIdentifier
        }
        // The locale the string lookups read, with their language fallback.
        val tag = overlay.getCurrentLocale() ?: return 0
        // The repository map is keyed by locale tag, and each locale's map is keyed by resource
        // entry name.
        val map = overlay.stringRepository.strings()[tag]
        // 0 is the Resources "not found" value. It is returned when no supported locale matches,
        // or its map has no entry for the name.
        if (map?.get(name) == null) {
            return 0
        }
        // Strings that exist only in the repository get a generated id, reused for the same name
        val overlayIdentifier = UUID.randomUUID().hashCode()
        // extraIds maps an id to a name, so the search is a linear scan over a snapshot of its
        // entries, and first is the matching id.
        return LocaleUtils.extraIds
            .toList()
            .firstOrNull { (_, localName) -> localName == name }
            ?.first
            ?: overlayIdentifier.also {
                LocaleUtils.extraIds[it] = name
            }
    }

    override fun getIntArray(id: Int): IntArray {
        return baseResources.getIntArray(id)
    }

    override fun getInteger(id: Int): Int {
        return baseResources.getInteger(id)
    }

    override fun getLayout(id: Int): XmlResourceParser {
        return baseResources.getLayout(id)
    }

    override fun getMovie(id: Int): Movie {
        return baseResources.getMovie(id)
    }

    override fun getQuantityString(id: Int, quantity: Int): String {
        val overlay = this.overlay
        // updateResources runs before the localized lookup in every text getter of this class.
        overlay.updateResources()
        // A null from the overlay means it has no localized text for this id and quantity, so the
        // overlay's resources answer instead, including their own plural rules.
        return overlay.getLocalizedText(id, quantity)?.toString()
            ?: overlay.resources.getQuantityString(id, quantity)
    }

    override fun getQuantityText(id: Int, quantity: Int): CharSequence {
        val overlay = this.overlay
        overlay.updateResources()
        // Unlike getQuantityString, this returns the overlay's CharSequence as it is, without
        // converting it to a String.
        return overlay.getLocalizedText(id, quantity)
            ?: overlay.resources.getQuantityText(id, quantity)
    }

    override fun getResourceEntryName(resid: Int): String {
        return baseResources.getResourceEntryName(resid)
    }

    override fun getResourceName(resid: Int): String {
        return baseResources.getResourceName(resid)
    }

    override fun getResourcePackageName(resid: Int): String {
        return baseResources.getResourcePackageName(resid)
    }

    override fun getResourceTypeName(resid: Int): String {
        return baseResources.getResourceTypeName(resid)
    }

    override fun getString(id: Int): String {
        val overlay = this.overlay
        overlay.updateResources()
        return overlay.getLocalizedString(id)?.toString()
            ?: overlay.resources.getString(id)
    }

    override fun getStringArray(id: Int): Array<String> {
        val overlay = this.overlay
        overlay.updateResources()
        val localizedArray = overlay.getLocalizedTextArray(id)
        return if (localizedArray != null) {
            // Each element is converted to a String, so any styling spans on overlay entries are
            // not carried into the result.
            Array(localizedArray.size) { localizedArray[it].toString() }
        } else {
            overlay.resources.getStringArray(id)
        }
    }

    override fun getText(id: Int): CharSequence {
        val overlay = this.overlay
        overlay.updateResources()
        // The localized CharSequence is returned without toString, unlike getString, so its spans
        // are kept.
        return overlay.getLocalizedString(id)
            ?: overlay.resources.getText(id)
    }

    override fun getTextArray(id: Int): Array<CharSequence> {
        val overlay = this.overlay
        overlay.updateResources()
        // The overlay's array is returned directly, with no per-element conversion.
        return overlay.getLocalizedTextArray(id)
            ?: overlay.resources.getTextArray(id)
    }

    override fun getValue(
        id: Int,
        outValue: TypedValue?,
        resolveRefs: Boolean,
    ) {
        baseResources.getValue(id, outValue, resolveRefs)
    }

    override fun getValueForDensity(
        id: Int,
        density: Int,
        outValue: TypedValue?,
        resolveRefs: Boolean,
    ) {
        baseResources.getValueForDensity(id, density, outValue, resolveRefs)
    }

    override fun getXml(id: Int): XmlResourceParser {
        return baseResources.getXml(id)
    }

    override fun obtainAttributes(set: AttributeSet?, attrs: IntArray?): TypedArray {
        return baseResources.obtainAttributes(set, attrs)
    }

    override fun obtainTypedArray(id: Int): TypedArray {
        return baseResources.obtainTypedArray(id)
    }

    override fun openRawResource(id: Int): InputStream {
        return baseResources.openRawResource(id)
    }

    override fun openRawResourceFd(id: Int): AssetFileDescriptor {
        return baseResources.openRawResourceFd(id)
    }

    override fun parseBundleExtra(tagName: String, attrs: AttributeSet?, outBundle: Bundle?) {
        baseResources.parseBundleExtra(tagName, attrs, outBundle)
    }

    override fun parseBundleExtras(parser: XmlResourceParser?, outBundle: Bundle?) {
        baseResources.parseBundleExtras(parser, outBundle)
    }

    override fun removeLoaders(vararg loaders: ResourcesLoader?) {
        baseResources.removeLoaders(*loaders)
    }

    // The super constructor calls this before baseResources is assigned
    override fun updateConfiguration(
        config: Configuration?,
        metrics: DisplayMetrics?,
    ) {
        // Before assignment the non-null-typed property actually holds null, so the safe call
        // yields null and super handles the update. After construction the base call returns Unit,
        // which is non-null, so super is skipped and only the base instance changes.
        baseResources?.updateConfiguration(config, metrics)
            ?: super.updateConfiguration(config, metrics)
    }

    override fun getColor(id: Int, theme: Theme?): Int {
        return baseResources.getColor(id, theme)
    }

    override fun getColorStateList(id: Int, theme: Theme?): ColorStateList {
        return baseResources.getColorStateList(id, theme)
    }

    override fun getDrawable(id: Int, theme: Theme?): Drawable {
        return baseResources.getDrawable(id, theme)
    }

    override fun getDrawableForDensity(
        id: Int,
        density: Int,
        theme: Theme?,
    ): Drawable? {
        return baseResources.getDrawableForDensity(id, density, theme)
    }

    override fun getValue(
        name: String?,
        outValue: TypedValue?,
        resolveRefs: Boolean,
    ) {
        baseResources.getValue(name, outValue, resolveRefs)
    }

    override fun openRawResource(id: Int, value: TypedValue?): InputStream {
        return baseResources.openRawResource(id, value)
    }

    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String {
        val overlay = this.overlay
        // A localized pattern is filled in by Kotlin's String.format, which uses the default
        // locale; for example "%d items" with 3 gives "3 items". The fallback path lets the
        // overlay's resources do the formatting instead.
        return overlay.apply { updateResources() }
            .getLocalizedText(id, quantity)
            ?.toString()
            ?.format(*formatArgs)
            ?: overlay.resources.getQuantityString(
                id, quantity,
                *formatArgs,
            )
    }

    override fun getString(id: Int, vararg formatArgs: Any?): String {
        val overlay = this.overlay
        // As with plurals, an overlay hit is formatted here, while a miss passes the raw arguments
        // to the overlay's resources so they format the value themselves.
        return overlay.apply { updateResources() }
            .getLocalizedString(id)
            ?.toString()
            ?.format(*formatArgs)
            ?: overlay.resources.getString(
                id,
                *formatArgs,
            )
    }

    override fun getText(id: Int, def: CharSequence): CharSequence {
        val overlay = this.overlay
        overlay.updateResources()
        // This is the only getter here that catches failures from the overlay lookup. Any
        // Throwable is treated like a missing value, so the lookup falls through to the resources
        // call that takes the caller's default.
        return try {
            overlay.getLocalizedString(id)
        } catch (e: Throwable) {
            null
        } ?: overlay.resources.getText(id, def)
    }
}
