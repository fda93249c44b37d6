/*
 * Maps string keys to values that are stored as encoded strings in shared preferences and decoded
 * through the given codec on each read.
 */
package app.locale

import android.content.SharedPreferences
import codec.Codec
import store.KeyValueStore

class SharedPreferencesStore<V : Any>(
    private val sharedPreferences: SharedPreferences,
    private val serializer: Codec<V, String>
) : KeyValueStore<String, V> {
  override fun lookup(key: String): V? {
    val value = sharedPreferences.getString(key, null)

    return if (value == null) {
      null
    } else {
      serializer.decode(value) as V
    }
  }

  override fun insert(key: String, value: V) {
    sharedPreferences.edit().putString(key, serializer.encode(value)).apply()
  }

  override fun delete(key: String) {
    sharedPreferences.edit().remove(key).apply()
  }

  override fun erase() {
    sharedPreferences.edit().clear().apply()
  }

  override fun getAll(): Map<out String, V> =
      sharedPreferences.all.mapValues { serializer.decode(it.value as String) as V }

  override fun insertAll(from: Map<out String, V>) {
    // One editor collects all the puts so they are applied together.
    val editor = sharedPreferences.edit()

    for ((k, v) in from) {
      editor.putString(k, serializer.encode(v))
    }

    editor.apply()
  }
}
