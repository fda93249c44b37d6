/*
 * Contract for turning a value into a String and reading it back.
 */
package codec

interface Codec<T : Any, R> {
    fun encode(o: Any): String
    fun decode(value: String): Any
}
