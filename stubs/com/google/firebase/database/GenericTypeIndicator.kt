/*
 * Stand-in for Firebase Realtime Database's type token: subclassed anonymously to name a generic
 * type for DataSnapshot.getValue (see FirebaseDatabase.kt beside this file).
 */
package com.google.firebase.database

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class GenericTypeIndicator<T> {
    internal val type: Type
        get() = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
