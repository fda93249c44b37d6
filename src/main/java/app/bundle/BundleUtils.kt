/*
 * Builds an Android Bundle from key-value pairs by testing each value's runtime type in a fixed
 * order and calling the matching typed putter. Object arrays are sorted a second time by their
 * declared element class. An unsupported type throws IllegalArgumentException naming the key, so
 * one bad pair stops the whole call and no Bundle is returned.
 */
package app.bundle

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

/**
 * Utility for creating [Bundle] instances from key-value pairs.
 */
object BundleUtils {

    /**
     * Returns an empty [Bundle].
     */
    @JvmStatic
    fun emptyBundle(): Bundle =
        Bundle(0)

    /**
     * Creates a [Bundle] from an array of [Pair]s,
     * mapping each value to the appropriate Bundle putter
     * by its runtime type.
     *
     * @param pairs key to value pairs, where value may be any supported type or null
     * @return filled Bundle
     * @throws IllegalArgumentException if a value's type is unsupported
     */
    @JvmStatic
    fun fromPairs(vararg pairs: Pair<String, Any?>): Bundle {
        // The capacity is set to the pair count, so an empty call returns an empty Bundle.
        val bundle = Bundle(pairs.size)

        for ((key, value) in pairs) {
            // A null value is still stored under its key, as a null String entry, so containsKey
            // reports the key as present.
            if (value == null) {
                bundle.putString(key, null)
                continue
            }

            // The first matching branch wins. A String is a CharSequence, so it reaches
            // putCharSequence before the Serializable branch. A class that is both Parcelable and
            // Serializable is stored as Parcelable.
            when (value) {
                is Boolean -> bundle.putBoolean(key, value)
                is Byte -> bundle.putByte(key, value)
                is Char -> bundle.putChar(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Short -> bundle.putShort(key, value)

                is Bundle -> bundle.putBundle(key, value)
                is CharSequence -> bundle.putCharSequence(key, value)
                is Parcelable -> bundle.putParcelable(key, value)

                is BooleanArray -> bundle.putBooleanArray(key, value)
                is ByteArray -> bundle.putByteArray(key, value)
                is CharArray -> bundle.putCharArray(key, value)
                is DoubleArray -> bundle.putDoubleArray(key, value)
                is FloatArray -> bundle.putFloatArray(key, value)
                is IntArray -> bundle.putIntArray(key, value)
                is LongArray -> bundle.putLongArray(key, value)
                is ShortArray -> bundle.putShortArray(key, value)

                is Array<*> -> {
                    // This is the array's declared element class, not the classes of its items.
                    // arrayOf("a", "b") has String elements and uses putStringArray. An Array<Any>
                    // holding the same strings has Object elements, matches no check and throws.
                    val itemType = value.javaClass.componentType!!
                    when {
                        Parcelable::class.java.isAssignableFrom(itemType) ->
                            @Suppress("UNCHECKED_CAST")
                            bundle.putParcelableArray(key, value as Array<Parcelable>)
                        // String is tested before CharSequence so that String arrays keep the
                        // string-array form.
                        String::class.java.isAssignableFrom(itemType) ->
                            @Suppress("UNCHECKED_CAST")
                            bundle.putStringArray(key, value as Array<String>)
                        CharSequence::class.java.isAssignableFrom(itemType) ->
                            @Suppress("UNCHECKED_CAST")
                            bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                        // Java arrays are Serializable, so an array with serializable elements,
                        // such as Array<Int>, is stored whole as one Serializable value.
                        Serializable::class.java.isAssignableFrom(itemType) ->
                            bundle.putSerializable(key, value as Serializable)
                        else ->
                            throw IllegalArgumentException(
                                "Illegal value array type ${itemType.canonicalName} for key \"$key\""
                            )
                    }
                }

                is Serializable -> bundle.putSerializable(key, value)

                is IBinder -> bundle.putBinder(key, value)

                is Size -> bundle.putSize(key, value)

                is SizeF -> bundle.putSizeF(key, value)

                else -> throw IllegalArgumentException(
                    "Illegal value type ${value.javaClass.canonicalName} for key \"$key\""
                )
            }
        }
        return bundle
    }
}
