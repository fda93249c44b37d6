/*
 * Stand-in for Firebase Realtime Database's snapshot: the value at one path when it was read (see
 * FirebaseDatabase.kt beside this file).
 */
package com.google.firebase.database

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

class DataSnapshot internal constructor(
    private val database: FirebaseDatabase,
    private val value: JsonElement?
) {
    fun exists(): Boolean = value != null

    fun child(path: String): DataSnapshot {
        var node = value
        for (key in path.split('/').filter { it.isNotEmpty() }) {
            node = (node as? JsonObject)?.get(key)
        }
        return DataSnapshot(database, node)
    }

    /** The value as the indicator's type, or null when there is none. */
    fun <T> getValue(typeIndicator: GenericTypeIndicator<T>): T? {
        if (value == null) return null
        return database.gson.fromJson(asLists(value), typeIndicator.type)
    }

    /**
     * As the real database reads them back: an object keyed by indexes is a list when at least
     * half of its slots are filled, with null in the empty ones.
     */
    private fun asLists(node: JsonElement): JsonElement {
        if (node !is JsonObject) return node
        val indexes = node.keySet().map { key -> key.toIntOrNull()?.takeIf { it >= 0 && it.toString() == key } }
        if (indexes.all { it != null } && indexes.maxOf { it!! } < 2 * indexes.size) {
            val list = JsonArray()
            for (i in 0..indexes.maxOf { it!! }) list.add(node.get(i.toString())?.let { asLists(it) } ?: JsonNull.INSTANCE)
            return list
        }
        val obj = JsonObject()
        for ((key, item) in node.entrySet()) obj.add(key, asLists(item))
        return obj
    }
}
