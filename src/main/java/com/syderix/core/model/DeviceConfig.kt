/*
 * Collects platform, app version, locale, time zone, network country and device identity once,
 * when built from a Context and the app's build details.
 */
package com.syderix.core.model

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.annotation.Keep
import java.util.Locale
import java.util.TimeZone
import locale.LocaleUtils

@Keep
class DeviceConfig(val context: Context, val appId:String, val versionName: String, val versionCode: Int) {
   val platform:String = "ANDROID"
   val bundleId:String = appId
   val osVersion = Build.VERSION.RELEASE
   /**
    * The concatenation always gives a non-null String, which holds "null" when the setting returns
    * null.
    */
   val uuid:String = ""+ Settings.Secure.getString(context.contentResolver,
      Settings.Secure.ANDROID_ID);

   val timeZone:String = TimeZone.getDefault().id
   /**
    * Read once at construction; it is the only var here, so it is the one value that can be
    * reassigned later.
    */
   var language:String = LocaleUtils.getLocale().language
   val appVersion:String = versionName
   val appBuildNumber:String = "$versionCode"
   val assetVersion:Int = 1
   val manufacturer = Build.MANUFACTURER
   val countryCode:String
   val deviceModel:String

   init {
      val tm =  context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
      countryCode = tm.networkCountryIso
      var model = Build.MODEL
      // The check is case-sensitive: manufacturer "Abc" with model "Z9" gives "ABC Z9", while
      // model "Abc Z9" stays "ABC Z9".
      deviceModel = if (!model.contains(manufacturer)){
         "$manufacturer $model".uppercase(Locale.ROOT)
      }else{
         model.uppercase(Locale.ROOT)
      }
   }
}
