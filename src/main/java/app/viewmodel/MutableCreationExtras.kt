/*
 * Copies the given extras' entries once when built, then gets and sets values by typed key; a
 * missing key gives null.
 */
package app.viewmodel

class MutableCreationExtras: CreationExtras {
  constructor(): this(CreationExtras.Empty)
  constructor(initialExtras: CreationExtras): super() { map.putAll(
    initialExtras.map) }
  operator fun <T : Any> get(key: Key<T>): T? = map[key] as? T
  operator fun <T : Any> set(key: Key<T>, t: T) { map[key] = t }
}
