/*
 * Presents a persisted locale set as a MutableSet. Storage operations are delegated to the store,
 * and every query is answered from its all snapshot. Mutators consult the store first so their
 * Boolean results follow the MutableSet contract.
 */
package app.locale

import java.util.Locale
import store.SetStore

class LocaleSet(valueSetStore: LocaleSetStore<Locale>) :
    MutableSet<Locale>,
    SetStore<Locale> by valueSetStore {
  override fun clear() = erase()

  override fun add(element: Locale): Boolean {
    val present = lookup(element) != null

    if (!present) {
      insert(element)
    }

    return !present
  }

  override fun addAll(elements: Collection<Locale>): Boolean {
    // If even one element is missing, the whole collection is inserted, and the store merges it
    // with what is already there.
    val present = all.containsAll(elements)

    if (!present) {
      insertAll(elements)
    }

    return !present
  }

  override fun remove(element: Locale): Boolean {
    val present = lookup(element) != null

    if (present) {
      delete(element)
    }

    return present
  }

  override fun removeAll(elements: Collection<Locale>): Boolean {
    val present = all.toMutableSet().removeAll(elements.toSet())

    if (present) {
      for (element in elements) {
        delete(element)
      }
    }

    return present
  }

  override fun retainAll(elements: Collection<Locale>): Boolean {
    val current = all
    val retained = current.filter { it in elements }
    val present = retained.size != current.size
    // Rewrites the set by erasing it and then reinserting the kept elements; for example, {en, fr}
    // retaining [fr] leaves {fr} and returns true.
    erase()
    insertAll(retained)

    return present
  }

  override val size: Int get() = all.size
  override fun contains(element: Locale) = element in all
  override fun containsAll(elements: Collection<Locale>) = all.containsAll(elements)
  override fun isEmpty() = all.isEmpty()

  override fun iterator() = all.toMutableSet().iterator()
}
