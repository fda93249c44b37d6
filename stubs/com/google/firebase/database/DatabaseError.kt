/*
 * Stand-in for Firebase Realtime Database's error, given to ValueEventListener.onCancelled (see
 * FirebaseDatabase.kt beside this file). The in-memory tree refuses no read, so it makes none.
 */
package com.google.firebase.database

class DatabaseError(val code: Int, val message: String)
