package textutils

object SpannableTextUtils {
    /** The parts joined end to end, with no separator. */
    @JvmStatic
    fun concat(vararg parts: CharSequence?): String = parts.joinToString("") { it ?: "" }
}
