/*
 * Declares the app's persistent settings: first-launch and rating flags, a launch stamp, per-name
 * seen markers, child mode, the last location, the trial length, the language, cached configs,
 * review-term acceptance, a link state and the passcode with its fingerprint option.
 */
package app.preferences

import com.syderix.core.network.response.ConfigsResponse

interface AppPreferences {
    fun isFirstTime() : Boolean
    fun setFirstTime(firstTime: Boolean)
    fun getLaunchStamp(): Long
    fun setLaunchStamp(stamp : Long)
    fun markRated()
    fun isRated(): Boolean
    /**
     * The given name is used as the key, so each distinct name has its own seen flag.
     */
    fun isSeen(className: String): Boolean
    fun markSeen(className: String)
    fun isChild(): Boolean
    fun markAsChild()
    fun setLastUserLocation(className: String)
    fun getLastUserLocation(): String
    fun setFreeTrialPeriodInSeconds(seconds: Long)
    fun getFreeTrialPeriodInSeconds() : Long
    fun setLanguage(language: String)
    fun getConfigs(): ConfigsResponse
    fun setConfigs(configsResponse: ConfigsResponse)
    fun acceptReviewTerm()
    fun isReviewTermState(): Boolean
    fun setWaLinkState(state: Int)
    fun getWaLinkState(): Int
    fun getPasscode(): String
    fun isPasscodeUnlockWithFingerprint(): Boolean
    fun setPasscode(passcode: String)
    fun setPasscodeUnlockWithFingerprint(unlock: Boolean)
}
