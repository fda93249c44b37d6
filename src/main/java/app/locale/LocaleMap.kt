/*
 * Keeps one string-keyed map per locale, creating each map through the factory on first access and
 * recording every locale it touches in the locale set. Reads go through lookup, which registers
 * and creates a missing locale, so get, put and remove all add the key before acting. Values given
 * to put or putAll only name the locales to create; their contents are not copied.
 */
package app.locale

import java.util.Locale
import store.KeyValueStore
import store.PersistentMapFactory

class LocaleMap<V>(locales: LocaleSet, persistentMapFactory: PersistentMapFactory) :
    MutableMap<Locale, MutableMap<String, V>>, KeyValueStore<Locale, MutableMap<String, V>> {
  private val locales: MutableSet<Locale> = locales
  private val mapFactory = persistentMapFactory as (Locale) -> StringKeyMap<V>
  val map: MutableMap<Locale, MutableMap<String, V>> by
      lazy<MutableMap<Locale, MutableMap<String, V>>>(::mutableMapOf)
  /**
   * Counts the locale set, which can hold locales that have no map in memory yet.
   */
  override val size get() = locales.size

  override fun lookup(key: Locale): MutableMap<String, V>? {
    // Creating on a miss means get never returns null for a new locale; it returns the freshly
    // made map.
    if (map[key] == null) {
      locales.add(key)
      map[key] = mapFactory(key)
    }

    return map[key]
  }

  override fun delete(key: Locale) {
    locales.remove(key)
    map.remove(key)
  }

  override fun erase() {
    locales.clear()

    // Each per-locale map is cleared before it is dropped, so its stored data is erased and not
    // just forgotten.
    for (v in map.values) {
      v.clear()
    }

    map.clear()
  }

  override fun getAll(): Map<out Locale, MutableMap<String, V>> = map

  override fun clear() = erase()
  override fun containsKey(key: Locale) = key in getAll()
  override fun containsValue(value: MutableMap<String, V>) = getAll().containsValue(value)
  override val entries get() = getAll().toMutableMap().entries
  override val keys get() = getAll().toMutableMap().keys
  override val values get() = getAll().toMutableMap().values

  override fun insertAll(from: Map<out Locale, MutableMap<String, V>>) {
    locales.addAll(from.keys)

    for ((k, v) in from) {
      putLocale(k, v)
    }
  }

  override fun insert(key: Locale, value: MutableMap<String, V>) = putLocale(key, value)
  override fun get(key: Locale) = lookup(key)
  override fun isEmpty() = getAll().isEmpty()
  override fun put(key: Locale, value: MutableMap<String, V>): MutableMap<String, V>? {
    // For an unseen locale this lookup creates the map, so put returns that new map rather than
    // null.
    val current = lookup(key)
    insert(key, value)

    return current
  }

  override fun putAll(from: Map<out Locale, MutableMap<String, V>>) = insertAll(from)
  override fun remove(key: Locale): MutableMap<String, V>? {
    val current = lookup(key)
    delete(key)

    return current
  }

  // The given value is not stored; a persistent map is created for the locale instead.
  fun putLocale(key: Locale, value: MutableMap<String, V>) {
    if (key in map) {
      // Map already exists
      return
    }

    locales.add(key)
    map[key] = mapFactory(key)
  }
}
