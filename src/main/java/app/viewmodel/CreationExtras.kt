/*
 * A base map of extras keyed by typed Key objects; Empty starts with none.
 */
package app.viewmodel

abstract class CreationExtras {
  internal val map = mutableMapOf<Key<*>, Any?>()
  interface Key<T>
  object Empty: CreationExtras()
}
