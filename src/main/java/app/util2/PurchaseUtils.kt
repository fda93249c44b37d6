/*
 * Derives subscription figures from store product ids, reformats account attributes and status
 * times, logs purchase results and encrypts a device identifier. A product id is read up to its
 * first '.', then split on '_': the first piece is a number followed by a unit word, and the
 * second starts with a count of units. getProductQuantity, getProductCount and getTotalUnits parse
 * those pieces through countLeadingDigits, and they feed getProductDays, getPricePerDay and
 * getAnnualPrice. The object keeps no state, so its methods can be called in any order.
 */
package app.util2

import android.content.res.AssetManager
import android.content.res.Resources
import android.os.Build
import android.util.Base64
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import com.syderix.core.model.Event
import com.syderix.core.model.TrackedAccount
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.spec.X509EncodedKeySpec
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import javax.crypto.Cipher
import json.GsonHelper
import locale.LocaleUtils
import logging.Logger
import textutils.SpannableTextUtils

object PurchaseUtils {

    @JvmStatic
    fun logPurchaseError(
        onErrorCallback: (error: PurchasesError, userCancelled: Boolean) -> Unit,
        error: PurchasesError,
        userCancelled: Boolean
    ) {

        // The error is serialized and logged before the callback runs, so the log entry exists
        // even if the callback throws.
        Logger.forest.warn("Purchase Error = ${GsonHelper().toJson(error)}")

        onErrorCallback(error, userCancelled)

    }

    @JvmStatic
    fun logPurchase(
        onPurchasedCallback: (StoreTransaction, CustomerInfo) -> Unit,
        purchase: StoreTransaction,
        purchaserInfo: CustomerInfo
    ) {

        Logger.forest.warn("Purchase purchase = ${GsonHelper().toJson(purchase)}")
        Logger.forest.warn("Purchase purchaserInfo = ${GsonHelper().toJson(purchaserInfo)}")

        onPurchasedCallback(purchase, purchaserInfo)

    }

    @JvmStatic
    fun attachScrollListener(listView: RecyclerView, ids: Int) {
        // The cast throws if the list has no LinearLayoutManager; each call adds one more listener
        // to the view tree observer.
        val linearLayoutManager = listView.layoutManager as LinearLayoutManager
        listView.viewTreeObserver.addOnScrollChangedListener(
            CarouselScaleListener(
                listView,
                linearLayoutManager,
                ids
            )
        )

    }

    @JvmStatic
    fun getEntitlementNumber(entitlementInfo: EntitlementInfo): Int =
        entitlementInfo.identifier.split("_").first().toIntOrNull() ?: 0


    @JvmStatic
    fun getProductQuantity(product: StoreProduct): Int {

        // part of the id before the first '.'
        val slot = product.id.split(".").first()

        val parts = slot.split("_")

        // numeric prefix of the first '_' segment
        val qc = parts[0].substring(0, countLeadingDigits(parts[0]))
        // An id like "3months_2" gives 3; an id whose first segment has no leading digits leaves
        // qc empty, and toInt throws NumberFormatException.
        return qc.toInt()
    }

    @JvmStatic
    fun getProductDays(product: StoreProduct): Int = getProductQuantity(product) * getProductCount(product)

    @JvmStatic
    fun formatProductDuration(product: StoreProduct, res: Resources, isRegional: Boolean): String {

        val slot = product.id.split(".").first()

        val parts = slot.split("_")

        // The same parse as getProductQuantity, with the unit taken as the text after the digits,
        // plural "s" still attached.
        val qc = parts[0].substring(0, countLeadingDigits(parts[0]))
        val quantity = qc.toInt()
        val unit = parts[0].substring(qc.length)
        // A quantity of 1 shows only the label, e.g. "month"; otherwise the number comes first,
        // e.g. "3 months".
        return if (quantity == 1) {
            AppUtils.getIntervalLabel(res, quantity, unit, isRegional)
        } else {
            "$quantity ${AppUtils.getIntervalLabel(res, quantity, unit, isRegional)}"
        }

    }

    @JvmStatic
    fun formatProductUnit(product: StoreProduct, res: Resources, isRegional: Boolean): String {

        val slot = product.id.split(".").first()

        val parts = slot.split("_")

        val qc = parts[0].substring(0, countLeadingDigits(parts[0]))
        val quantity = qc.toInt()
        val unit = parts[0].substring(qc.length)
        return AppUtils.getIntervalLabel(res, quantity, unit, isRegional)

    }

    @JvmStatic
    fun getProductCount(product: StoreProduct): Int {

        val slot = product.id.split(".").first()

        val parts = slot.split("_")

        // unit text after the numeric prefix
        val unit = parts[0].substring(countLeadingDigits(parts[0]))

        var unitVal = unit

        // drop a plural "s"
        if (unit.endsWith("s"))
            // Only one trailing "s" is removed, so "months" matches "month"; the comparisons below
            // are case-sensitive.
            unitVal = unit.substring(0, unit.length-1)

        return when (unitVal) {

            "day" -> {
                1
            }
            "week" -> {
                7
            }
            "month" -> {
                30
            }
            "year" -> {
                365
            }
            else -> {
                // Unrecognised units count as 1000 days, which makes their per-day price very
                // small.
                1000
            }
        }
    }

    @JvmStatic
    fun getProductPrice(product: StoreProduct): Double {
        // Micros are millionths of the currency unit, e.g. 4990000 becomes 4.99.
        return (product.price.amountMicros / 1000000.0)
    }

    @JvmStatic
    fun getPricePerDay(product: StoreProduct): Double {
        // For "3months_2" at 59.99: days = 3 * 30 = 90, units = 2, giving 59.99 / 180, about 0.33
        // per day.
        return (getProductPrice(product) / (getProductDays(product) * getTotalUnits(product)))
    }

    @JvmStatic
    fun getAnnualPrice(product: StoreProduct): Double {

        when (getProductCount(product)) {
            // Integer division truncates before the multiply, e.g. a 3-week product gives 52 / 3 =
            // 17 periods.
            7 -> return getProductPrice(product) * ((52 / getProductQuantity(product)).toDouble())
            30 -> return getProductPrice(product) * ((12 / getProductQuantity(product)).toDouble())
            // Day-based and unrecognised units fall through to 0.0.
            365 -> return getProductPrice(product) * ((getProductQuantity(product)).toDouble())
            else -> return 0.0
        }

    }

    @JvmStatic
    fun getMaxPricePerDay(products: ArrayList<StoreProduct>): Double {
        // Starting from 0.0 means an empty list returns 0.0 and non-positive per-day prices never
        // win.
        var maxPrice = 0.0

        products.forEach {
            val pricePerDay = getPricePerDay(it)
            if(pricePerDay > maxPrice)
                maxPrice = pricePerDay
        }

        return maxPrice
    }

    // length of the longest prefix that parses as an integer
    @JvmStatic
    fun countLeadingDigits(text: String): Int {
        var index = 0
        var count = 0

        // Each longer prefix is reparsed; the loop stops at the first prefix that is not an
        // integer. "12months" gives 2, because "12m" fails, and digits past the Int range also
        // stop the count.
        while (index < text.length) {
            // looks like a number
            if (text.substring(0, index + 1).toIntOrNull() != null) {
                count++
                index++
            } else {
                break
            }
        }

        return count
    }


    @JvmStatic
    fun encryptUdid(udid: String, assets: AssetManager): String {

        val deviceName = Build.MANUFACTURER

        val mdInst = MessageDigest.getInstance("SHA-256")
        // The manufacturer, a fixed version string and the udid are joined and hashed with
        // SHA-256; the Base64 text is trimmed to drop the trailing newline that DEFAULT flags add.
        val text = SpannableTextUtils.concat(deviceName, "1.0.2.6", udid).toByteArray(Charsets.UTF_8)
        val digest = mdInst.digest(text)
        val encoded = Base64.encodeToString(digest, Base64.DEFAULT).trim()

        // The current date, formatted by formatDate, is appended to the hash, so the plaintext
        // differs from day to day.
        val _udid = "$encoded-${formatDate(Date())}"

        val inp = assets.open("public_key.der")

        val puKeyBytes = inp.readBytes()

        val puKeySpec = X509EncodedKeySpec(puKeyBytes)
        val keyFactory = KeyFactory.getInstance("RSA")
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        // RSA with PKCS#1 padding caps the plaintext at the key size minus 11 bytes, which bounds
        // how long _udid can be.
        cipher.init(Cipher.ENCRYPT_MODE, keyFactory.generatePublic(puKeySpec))
        val bytes = cipher.doFinal(_udid.toByteArray(Charsets.UTF_8))

        return Base64.encodeToString(bytes, Base64.DEFAULT).trim()

    }

    @JvmStatic
    fun isTrialEntitlement(entitlementInfo: EntitlementInfo) = entitlementInfo.identifier.startsWith("trial")

    @JvmStatic
    fun getTotalUnits(product: StoreProduct): Int {

        val slot = product.id.split(".").first()

        val parts = slot.split("_")

        // This requires a '_' segment after the first one, e.g. "3months_2" gives 2; without that
        // segment, parts[1] throws IndexOutOfBoundsException.
        return parts[1].substring(0, countLeadingDigits(parts[1])).toInt()

    }

    @JvmStatic
    fun fillAccountAttrs(attrs: ArrayList<TrackedAccount.Attr>) : ArrayList<TrackedAccount.Attr>{

        val formatterAttrs = ArrayList<TrackedAccount.Attr>()
        attrs.forEach {

            Logger.forest.info("validating attrs ${it.type}:${it.value}")

            // Attributes with empty values are dropped from the result rather than copied.
            if(it.value.isEmpty()) return@forEach

            var text = it.value

            val attrType = it.type

            val isPhoneAttr = attrType.lowercase(Locale.ROOT).contains("phone number") || attrType.lowercase(Locale.ROOT).contains("phone")
            if(isPhoneAttr) {
                try {

                    // The plus is added before parsing, so libphonenumber reads the country code
                    // from the number itself and does not use the region argument. If parsing
                    // fails, the value keeps this added "+".
                    text = "+$text"

                    val phoneUtil = PhoneNumberUtil.getInstance()
                    val phoneNumber: PhoneNumber = phoneUtil.parse(text, PhoneNumber.CountryCodeSource.FROM_NUMBER_WITHOUT_PLUS_SIGN.name)
                    text = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)

                } catch (e: Exception) {
                    Logger.forest.warn("ERROR IN PARSING PHONE NUMBER IN ATTR UTIL $e")
                }

            }
            else if(attrType.lowercase(Locale.ROOT).contains("username"))
                // A type containing "phone" takes the branch above first, so a type containing
                // both words gets no "@".
                text = "@$text"

            // A new list is built from new Attr objects that keep the original type and key; the
            // input list is left unchanged.
            formatterAttrs.add(TrackedAccount.Attr(it.type, it.key, text))

        }

        return formatterAttrs

    }

    @JvmStatic
    fun getOnlineDurations(fromStamps : ArrayList<Event.StatusUpdate>) : ArrayList<HashMap<String, String>> {

        val newList = ArrayList<HashMap<String, String>>()

        // A new formatter is created on each call, since SimpleDateFormat instances hold mutable
        // state.
        val  dateFormat = SimpleDateFormat("HH:mm:ss", LocaleUtils.getLocale())
        fromStamps.forEach {
            val stamp1 = dateFormat.format(secondsToDate(it.content().from_stamp))
            // A to_stamp of -1 marks a period that has not ended, so the current time is shown as
            // its end.
            val stamp2 = if(it.content().to_stamp!=-1L) dateFormat.format(secondsToDate(it.content().to_stamp)) else dateFormat.format(
                Calendar.getInstance().time)

            val map = HashMap<String, String>()
            // Each map holds a single start-to-end pair; the list keeps the input order.
            map[stamp1] = stamp2

            newList.add(map)
        }



        Logger.forest.info("final list in getOnlineDuration $newList")
        return newList
    }
}
