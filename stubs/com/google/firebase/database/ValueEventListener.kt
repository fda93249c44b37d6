/*
 * Stand-in for Firebase Realtime Database's value listener (see FirebaseDatabase.kt beside this
 * file).
 */
package com.google.firebase.database

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}
