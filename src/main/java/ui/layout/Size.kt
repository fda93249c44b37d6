/*
 * Immutable integer width and height that compare and hash by value.
 */
package ui.layout

class Size(val width: Int, val height: Int) {

    override fun toString(): String {
        return "Size(width=" + this.width + ", height=" + this.height + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Size) {
            return false
        }
        return this.width == other.width && this.height == other.height
    }

    override fun hashCode(): Int {
        // Example: width 2, height 3 gives 2*31+3 = 65.
        return this.width * 31 + this.height
    }
}
