package store

/**
 * A store of values by key, kept wherever the implementation keeps them.
 */
interface KeyValueStore<K, V> {
    fun lookup(key: K): V?
    fun insert(key: K, value: V)
    fun insertAll(from: Map<out K, V>)
    fun delete(key: K)
    fun erase()
    fun getAll(): Map<out K, V>
}
