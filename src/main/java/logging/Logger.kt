/*
 * A central logger whose Forest object passes each call on to every Tree in the trees array, so a
 * caller logs once and every installed tree receives the message. Each Tree implements the log,
 * exception, warn and info operations.
 */
package logging

object Logger {
    val forest = Forest

    @Volatile
    internal var trees: Array<Tree> = emptyArray()

    object Forest : Tree() {

        override public fun log(message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.log(message, *args)
            }
        }

        public override fun logException(e: Exception?) {
            for (tree in trees) {
                tree.logException(e)
            }
        }

        public override fun warn(message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.warn(message, *args)
            }
        }

        public override fun info(message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.info(message, *args)
            }
        }


        fun setTag(tag: String) {
            for (tree in trees) {
                // tag is a ThreadLocal, so this sets the tag in each tree only for the calling
                // thread.
                tree.tag.set(tag)
            }
        }
    }

    public abstract class Tree {
        /** Log a message with the specified input. */
        abstract fun log(message: String?, vararg args: Any?)

        abstract fun logException(e: Exception?)
        abstract fun warn(message: String?, vararg args: Any?)
        abstract fun info(message: String?, vararg args: Any?)
        val tag: ThreadLocal<String> = ThreadLocal()
    }

    init {
        mutableListOf<Tree>()
    }
}
