/*
 * Stand-in for Firebase Realtime Database's reference to one path of the tree (see
 * FirebaseDatabase.kt beside this file).
 */
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DatabaseReference internal constructor(
    private val database: FirebaseDatabase,
    private val path: List<String>
) {
    fun child(pathString: String): DatabaseReference =
        DatabaseReference(database, path + pathString.split('/').filter { it.isNotEmpty() })

    /** Replaces the value at this path; null removes it. The write is done when this returns. */
    fun setValue(value: Any?): Task<Void> {
        database.write(path, if (value == null) null else database.gson.toJsonTree(value))
        return Tasks.forResult(null)
    }

    /** The listener gets the current value now and the new one after every change. */
    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.listen(path, listener, false)
        return listener
    }

    /** The listener gets no more changes of this path. */
    fun removeEventListener(listener: ValueEventListener) {
        database.unlisten(path, listener)
    }

    /** The listener gets the current value once. */
    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        database.listen(path, listener, true)
    }
}
