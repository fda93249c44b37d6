/*
 * Bundles three callback implementations with a set of static helpers. The UUID callback tries to
 * build a d5.r_2, hands any exception to d5.w_2, logs a warning and returns a d5.m_2 instead.
 * invoke calls E() on the listener it is given, and onPurchasesUpdated passes its arguments
 * straight to PurchasesOrchestrator.a. The companion holds stateless string, arithmetic and
 * logging helpers, plus two iterators that wrap any construction failure in
 * ServiceConfigurationError.
 */
package app.util

import android.media.UnsupportedSchemeException

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.renderscript.Allocation
import androidx.renderscript.Element

import com.revenuecat.purchases.PurchasesOrchestrator
import com.revenuecat.purchases.common.LogIntent
import com.revenuecat.purchases.common.log

import messaging.MessageLists
import messaging.MessageType

import java.util.Arrays
import java.util.ServiceConfigurationError
import java.util.UUID

/*
 * Shared string, logging and service-loading helpers, together with a few small
 * callback implementations for the media, DRM and billing layers.
 */
class CompatHelpers() : y6.n_2.a_2<a5.b_2>, n2.i_2, d5.o_2.c_2 {

    constructor(eventTime: a5.b_2.a_2, first: Int, second: Int) : this()

    /**
     * UnsupportedSchemeException is caught before the general Exception case. Both branches fall
     * through to the warning and the fallback return, so this method returns an object unless the
     * fallback path itself throws.
     */
    override fun a(uuid: UUID): d5.o_2 {
        try {
            return d5.r_2(uuid)
        } catch (e: UnsupportedSchemeException) {
            d5.w_2(e)
        } catch (e: Exception) {
            d5.w_2(e)
        }
        // Any failure falls back to a no-op DRM implementation
        y6.o_2.c("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: $uuid.")
        return d5.m_2()
    }

    override fun invoke(listener: a5.b_2) {
        listener.E()
    }

    override fun onPurchasesUpdated(result: com.android.billingclient.api.d_2, list: List<*>?) {
        PurchasesOrchestrator.a(result, list)
    }

    companion object {
        /**
         * Multiplies before dividing and truncates toward zero. For example, i=5, inMax=10,
         * outMax=4, outMin=1 gives 50/4=12, plus 1, which is 13. outMax=0 throws
         * ArithmeticException, and a large i*inMax wraps around.
         */
        @JvmStatic fun mapRange(i: Int, inMax: Int, outMax: Int, outMin: Int): Int = i * inMax / outMax + outMin
        /**
         * Int arithmetic wraps silently on overflow, so the result can be negative even for
         * positive inputs.
         */
        @JvmStatic fun hashScale(s: String, n: Int, scale: Int): Int = (s.hashCode() + n) * scale
        /**
         * Passes the enum constant's name to MessageLists.fill before reading. index must be in
         * range after that call, or IndexOutOfBoundsException is thrown.
         */
        @JvmStatic fun getFromLoggedList(msgType: MessageType, sessionId: Int, list: ArrayList<Any?>, index: Int): Any? { MessageLists.fill(msgType.name, sessionId, list); return list[index] }
        /**
         * Mutates the caller's builder and returns its whole content, not only the appended part.
         */
        @JvmStatic fun appendViewText(view: RecyclerView, sb: StringBuilder): String { sb.append(view.z()); return sb.toString() }
        @JvmStatic fun concatInt(s: String, i: Int): String = s + i
        @JvmStatic fun concatTwoInts(s: String, i: Int, s1: String, i1: Int): String = s + i + s1 + i1
        @JvmStatic fun concatLong(s: String, l: Long): String = s + l
        @JvmStatic fun concatFragment(s: String, fragment: Fragment, s1: String): String = s + fragment + s1
        @JvmStatic fun concat(s: String, s1: String): String = s + s1
        @JvmStatic fun concatFive(s: String, s1: String, s2: String, s3: String, s4: String): String = s + s1 + s2 + s3 + s4
        /**
         * Like appendBoolChar, it appends into the caller's builder and returns everything that
         * builder now holds.
         */
        @JvmStatic fun appendStringChar(sb: StringBuilder, s: String, c: Char): String { sb.append(s).append(c); return sb.toString() }
        @JvmStatic fun appendBoolChar(sb: StringBuilder, b: Boolean, c: Char): String { sb.append(b).append(c); return sb.toString() }
        /**
         * copyOf(count) trims or pads the arguments. With three args and count=2, only the first
         * two reach the format. With count=4, a trailing null is added. A negative count throws
         * NegativeArraySizeException.
         */
        @JvmStatic fun formatArgs(args: Array<Any?>, count: Int, fmt: String, unused: String): String = String.format(fmt, *args.copyOf(count))
        /**
         * These builder factories return the builder itself rather than a String, so callers can
         * keep appending.
         */
        @JvmStatic fun newBuilderChar(c: Char): StringBuilder = StringBuilder().append(c)
        @JvmStatic fun newBuilderString(s: String): StringBuilder = StringBuilder().append(s)
        @JvmStatic fun newBuilderStringIntString(a: String, b: Int, c: String): StringBuilder = StringBuilder().append(a).append(b).append(c)
        @JvmStatic fun newBuilderFive(a: String, b: Int, c: String, d: Int, e: String): StringBuilder = StringBuilder().append(a).append(b).append(c).append(d).append(e)
        @JvmStatic fun newBuilderThreeStrings(a: String, b: String, c: String): StringBuilder = StringBuilder().append(a).append(b).append(c)
        @JvmStatic fun newBuilderFiveStrings(a: String, b: String, c: String, d: String, e: String): StringBuilder = StringBuilder().append(a).append(b).append(c).append(d).append(e)
        /**
         * The label is passed as the first argument to y6.o_2.f and the concatenated text as the
         * second.
         */
        @JvmStatic fun logConcatInt(prefix: String, value: Int, label: String) { y6.o_2.f(label, prefix + value) }
        @JvmStatic fun logConcatString(prefix: String, value: String, label: String) { y6.o_2.f(label, prefix + value) }
        /**
         * Applies the same copyOf(count) trimming as formatArgs before logging at the given
         * RevenueCat level.
         */
        @JvmStatic fun logFormatted(args: Array<Any?>, count: Int, fmt: String, unused: String, level: LogIntent) { log(level, String.format(fmt, *args.copyOf(count))) }
        @JvmStatic fun isElementCompatible(allocation: Allocation, element: Element): Boolean = allocation.type.element.isCompatible(element)

        /**
         * Produces a one-element iterator over a new ek.a_2. Any Throwable, including Errors, is
         * rethrown as ServiceConfigurationError with the original as its cause, which is the error
         * type ServiceLoader uses for provider failures.
         */
        @JvmStatic fun loadProviders(): Iterator<ik.l_2> {
            try {
                return Arrays.asList<ik.l_2>(ek.a_2()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
        }

        /**
         * For example, value=3, origin=1, scale=2, offset=5 gives (3-1)*2+5, which is 9.
         */
        @JvmStatic fun scaleOffset(value: Float, origin: Float, scale: Float, offset: Float): Float = (value - origin) * scale + offset

        /**
         * Follows the same wrapping pattern as loadProviders, using ek.b_2.
         */
        @JvmStatic fun loadHandlers(): Iterator<dk.a0> {
            try {
                return Arrays.asList<dk.a0>(ek.b_2()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
        }
    }
}
