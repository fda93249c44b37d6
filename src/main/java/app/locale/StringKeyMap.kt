/*
 * Exposes a string-keyed store as a MutableMap, answering reads from lookup or from a getAll
 * snapshot and sending writes straight to the store.
 */
package app.locale

import store.KeyValueStore

class StringKeyMap<T>(keyValueStore: KeyValueStore<String, T>) :
    MutableMap<String, T>,
    KeyValueStore<String, T> by keyValueStore {
  override fun clear() = erase()

  override fun containsKey(key: String) = key in getAll()
  override fun containsValue(value: T) = getAll().containsValue(value)
  override fun get(key: String) = lookup(key)
  /**
   * Entries, keys and values are copies, so changing them does not change the store.
   */
  override val entries get() = getAll().toMutableMap().entries
  override fun isEmpty() = getAll().isEmpty()
  override val keys get() = getAll().toMutableMap().keys
  override val values get() = getAll().toMutableMap().values
  override val size get() = getAll().size
  override fun put(key: String, value: T): T? {
    // The old value is read before writing so put can return it, or null when the key is absent.
    val current = lookup(key)
    insert(key, value)

    return current
  }

  override fun putAll(from: Map<out String, T>) {
    insertAll(from)
  }

  override fun remove(key: String): T? {
    val current = lookup(key)
    delete(key)

    return current
  }
}
