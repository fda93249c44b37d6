package store

/**
 * A store of distinct values, kept wherever the implementation keeps them.
 */
interface SetStore<E> {
    val all: Collection<E>
    fun lookup(o: E): E?
    fun insert(o: E)
    fun insertAll(elements: Collection<E>)
    fun delete(o: E)
    fun erase()
}
