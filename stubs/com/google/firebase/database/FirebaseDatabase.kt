/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), a hosted
 * database that cannot be reached here: one tree of values kept in memory for this process.
 * Values are stored as JSON trees the way the real database keeps them: objects keyed by child
 * name, lists as objects keyed "0", "1", ..., no nulls and no empty objects. Listeners are called
 * on the main thread with a snapshot of the current value when they are added and, for value
 * listeners, after every write that changes the value at their path.
 */
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class FirebaseDatabase private constructor() {
    internal val gson = Gson()
    private var root: JsonElement? = null
    private val valueListeners = ArrayList<Pair<List<String>, ValueEventListener>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun getReference(): DatabaseReference = DatabaseReference(this, emptyList())

    @Synchronized
    internal fun read(path: List<String>): JsonElement? {
        var node = root
        for (key in path) {
            node = (node as? JsonObject)?.get(key) ?: return null
        }
        return node?.deepCopy()
    }

    internal fun write(path: List<String>, value: JsonElement?) {
        val changed = ArrayList<Pair<ValueEventListener, JsonElement?>>()
        synchronized(this) {
            val watched = valueListeners.filter { (at, _) -> isPrefix(at, path) || isPrefix(path, at) }
            val before = watched.map { (at, _) -> read(at) }
            root = replace(root, path, 0, normalize(value))
            watched.forEachIndexed { i, (at, listener) ->
                val after = read(at)
                if (after != before[i]) changed.add(listener to after)
            }
        }
        changed.forEach { (listener, value) -> deliver(listener, value) }
    }

    internal fun listen(path: List<String>, listener: ValueEventListener, once: Boolean) {
        val value = synchronized(this) {
            if (!once) valueListeners.add(path to listener)
            read(path)
        }
        deliver(listener, value)
    }

    @Synchronized
    internal fun unlisten(path: List<String>, listener: ValueEventListener) {
        valueListeners.remove(path to listener)
    }

    private fun deliver(listener: ValueEventListener, value: JsonElement?) {
        mainHandler.post { listener.onDataChange(DataSnapshot(this, value)) }
    }

    /** The tree with the node at path[index..] of node set to value (null removes it). */
    private fun replace(node: JsonElement?, path: List<String>, index: Int, value: JsonElement?): JsonElement? {
        if (index == path.size) return value
        val obj = (node as? JsonObject)?.deepCopy() ?: JsonObject()
        val child = replace(obj.get(path[index]), path, index + 1, value)
        if (child == null) obj.remove(path[index]) else obj.add(path[index], child)
        return if (obj.size() == 0) null else obj
    }

    /** Lists become objects keyed by index; nulls and empty objects are dropped. */
    private fun normalize(value: JsonElement?): JsonElement? {
        if (value == null || value.isJsonNull) return null
        if (value.isJsonPrimitive) return value
        val obj = JsonObject()
        if (value.isJsonArray) {
            value.asJsonArray.forEachIndexed { i, item -> normalize(item)?.let { obj.add(i.toString(), it) } }
        } else {
            for ((key, item) in value.asJsonObject.entrySet()) normalize(item)?.let { obj.add(key, it) }
        }
        return if (obj.size() == 0) null else obj
    }

    private fun isPrefix(prefix: List<String>, path: List<String>) =
        prefix.size <= path.size && path.subList(0, prefix.size) == prefix

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}
