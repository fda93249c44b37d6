/*
 * Persists a set of locales as one string set in shared preferences, encoding each element with
 * the locale codec. Every write reads the full current set, adds or removes elements, and stores
 * the result back with apply.
 */
package app.locale

import android.content.SharedPreferences
import codec.Codec
import codec.LocaleCodec
import java.util.Locale
import store.SetStore

class LocaleSetStore<E : Any>(private val sharedPreferences: SharedPreferences) : SetStore<E> {
  private val serializer: Codec<E, String> = LocaleCodec as Codec<E, String>
  private val stringKey = "Locales"

  override fun lookup(o: E): E? {
    val set = sharedPreferences.getStringSet(stringKey, null)

    // Stored tags are parsed back to a Locale for matching, so o must compare equal to a Locale to
    // be found.
    return set?.firstOrNull { Locale.forLanguageTag(it) == o }?.run(serializer::decode) as E?
  }

  override fun delete(o: E) {
    sharedPreferences
        .edit()
        .putStringSet(stringKey, (all - o).map(serializer::encode).toSet())
        .apply()
  }

  override fun erase() {
    // Clears every key in these preferences, not only the locale set.
    sharedPreferences.edit().clear().apply()
  }

  override val all: Collection<E>
    get() =
        sharedPreferences
            .getStringSet(stringKey, null)
            ?.map { serializer.decode(it) as E }
            .orEmpty()

  override fun insert(o: E) {
    sharedPreferences
        .edit()
        .putStringSet(stringKey, (all + o).map(serializer::encode).toSet())
        .apply()
  }

  override fun insertAll(elements: Collection<E>) {
    sharedPreferences
        .edit()
        .putStringSet(stringKey, (all + elements).map(serializer::encode).toSet())
        .apply()
  }
}
