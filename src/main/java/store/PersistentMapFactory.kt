package store

import app.locale.StringKeyMap
import java.util.Locale

/** Makes the persistent map that holds one locale's entries. */
typealias PersistentMapFactory = (Locale) -> StringKeyMap<*>
