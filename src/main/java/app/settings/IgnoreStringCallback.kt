/*
 * Singleton string callback whose invoke ignores its argument.
 */
package app.settings

object IgnoreStringCallback : (String) -> Unit {
    override fun invoke(it: String) {

    }
}
