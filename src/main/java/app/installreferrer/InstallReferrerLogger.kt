/*
 * Logs under one fixed tag only when Log.isLoggable allows the level, and forwards a setup
 * response code to a state listener after logging its message as a warning.
 */
package app.installreferrer

import android.util.Log
import oe.InstallReferrerStateListener

object InstallReferrerLogger {

    private const val TAG = "InstallReferrerClient"

    @JvmStatic
    fun logVerbose(strMess: String) {
        // By default a tag's level is INFO, so verbose messages are dropped unless that level is
        // lowered.
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, strMess)
        }
    }

    @JvmStatic
    fun logWarning(strMess: String) {
        if (Log.isLoggable(TAG, Log.WARN)) {
            Log.w(TAG, strMess)
        }
    }

    @JvmStatic
    fun notifyStateListener(strMess : String, responseCode: Int, stateListener: InstallReferrerStateListener) {
        logWarning(strMess)
        stateListener.onGetAppsReferrerSetupFinished(responseCode)
    }
}
