/*
 * Stand-in for Firebase Cloud Messaging, a push service that cannot be reached here: there is no
 * push registration, so asking for the device's token fails at once.
 */
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseMessaging private constructor() {
    val token: Task<String>
        get() = Tasks.forException(IllegalStateException("no push service on this device"))

    /** The token read on the calling thread; it fails the same way as [token]. */
    @Throws(IOException::class)
    fun blockingGetToken(): String = throw IOException("no push service on this device")

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
