/*
 * Stores every AppPreferences value in one private SharedPreferences file, which is opened lazily
 * on first access. Each getter reads a fixed key and returns a default when nothing was written,
 * so callers can tell an unset value from a stored one. Setters write asynchronously with apply,
 * so a read right after a write sees the new in-memory value, while the disk write may still be
 * pending. Configs are saved as Gson JSON text, and setLanguage also updates the injected
 * DeviceConfig.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.syderix.core.model.DeviceConfig
import com.syderix.core.network.response.ConfigsResponse
import json.GsonHelper

class SharedPreferencesStore(context: Context, private val deviceConfig: DeviceConfig) : AppPreferences {

    /**
     * The file name passed to getSharedPreferences; changing it starts an empty file and loses all
     * stored values.
     */
    private val prefsName = "watchSeen_"
    /**
     * Lazy, so the file is not opened until the first get or set.
     */
    private val prefs by lazy {  context.getSharedPreferences(prefsName, Context.MODE_PRIVATE) }

    override fun isFirstTime(): Boolean {
        // Defaults to true, so a fresh install counts as first time until setFirstTime(false) is
        // called.
        return prefs.getBoolean("first_time", true)
    }

    override fun setFirstTime(firstTime: Boolean)
    {
        prefs.edit { putBoolean("first_time", firstTime).apply() }
    }

    override fun getLaunchStamp(): Long
    {
       // -1 means no stamp has been stored yet.
       return prefs.getLong("launch_stamp", -1L)
    }

    override fun setLaunchStamp(stamp: Long)
    {
        prefs.edit { putLong("launch_stamp", stamp).apply() }
    }

    override fun markRated()
    {
        prefs.edit { putBoolean("rated", true).apply() }
    }

    override fun isRated(): Boolean
    {
         return prefs.getBoolean("rated", false)
    }

    override fun isSeen(className: String): Boolean
    {
        // Names share the file with the fixed keys below, so a name equal to one of them reads
        // that setting.
        return prefs.getBoolean(className, false)
    }

    override fun markSeen(className: String)
    {
        prefs.edit { putBoolean(className, true).apply() }
    }

    override fun isChild(): Boolean
    {
        return prefs.getBoolean("IS_CHILD", false)
    }

    override fun markAsChild()
    {
        // Nothing here writes false, so once marked, child mode stays set.
        prefs.edit().putBoolean("IS_CHILD", true).apply()
    }

    override fun setLastUserLocation(className: String)
    {
        prefs.edit { putString("last_user_location", className).apply() }
    }

    override fun getLastUserLocation(): String
    {
        // The default is "", so the result is "" until a location is stored.
        return prefs.getString("last_user_location", "")!!
    }

    override fun setFreeTrialPeriodInSeconds(seconds: Long)
    {
        prefs.edit { putLong("free_trial_period_in_seconds", seconds).apply() }
    }

    override fun getFreeTrialPeriodInSeconds(): Long
    {
        // -1 means no trial length has been stored.
        return prefs.getLong("free_trial_period_in_seconds", -1)
    }

    override fun setLanguage(language: String)
    {
        // Only en, ar and ru are supported; anything else falls back to en
        val lang = when(language)
        {
            "en" -> "en"
            "ar" -> "ar"
            "ru" -> "ru"
            else -> "en"
        }

        // The normalized code is stored first and then pushed to DeviceConfig. For example, "fr"
        // becomes "en" in both places.
        prefs.edit { putString("language", lang).apply() }
        deviceConfig.language = (lang)
    }

    override fun getConfigs(): ConfigsResponse
    {
        // With nothing stored, the JSON text "{}" is parsed, so this returns an object built from
        // an empty JSON object, not from a missing value.
        return GsonHelper().fromJson(ConfigsResponse::class.java, prefs.getString("configs", "{}"))
    }

    override fun setConfigs(configsResponse: ConfigsResponse)
    {
        // The whole object is serialized and replaces any earlier JSON under the same key.
        prefs.edit { putString("configs", GsonHelper().toJson(configsResponse)).apply() }
    }

    override fun acceptReviewTerm()
    {
        // Only sets the flag to true. Nothing here clears it.
        val editor = prefs.edit()
        editor.putBoolean("REVIEW_TERM_STATE", true)
        editor.apply()
    }

    override fun isReviewTermState(): Boolean
    {
        return prefs.getBoolean("REVIEW_TERM_STATE", false)
    }

    override fun setWaLinkState(state: Int)
    {
        prefs.edit { putInt("wa_link_state", state).apply() }
    }

    override fun getWaLinkState(): Int
    {
      // -1 means no state has been stored yet.
      return  prefs.getInt("wa_link_state", -1)
    }

    override fun getPasscode(): String {
        // Returns "" when no passcode has been set, so callers can test for empty to detect that.
        return prefs.getString("passcode", "")!!
    }

    override fun isPasscodeUnlockWithFingerprint(): Boolean {
        return prefs.getBoolean("passcode_unlock_with_fingerprint", false)
    }

    override fun setPasscode(passcode: String) {
        val editor = prefs.edit()
        editor.putString("passcode", passcode)
        editor.apply()
    }

    override fun setPasscodeUnlockWithFingerprint(unlock: Boolean) {
        prefs.edit { putBoolean("passcode_unlock_with_fingerprint", unlock).apply() }
    }



}
