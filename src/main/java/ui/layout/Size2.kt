package ui.layout

/**
 * Value type compared by width and height.
 */
class Size2(val width: Int, val height: Int) {

    override fun toString(): String {
        return "Size(width=" + this.width + ", height=" + this.height + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ui.layout.Size2) {
            return false
        }
        val size = other as ui.layout.Size2
        return this.width == size.width && this.height == size.height
    }

    override fun hashCode(): Int {
        // Consistent with equals: for example, 2x3 hashes to 2*31+3 = 65.
        return this.width * 31 + this.height
    }
}
