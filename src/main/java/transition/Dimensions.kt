/*
 * A transition variant that carries a scale pair and an optional pair of margins.
 */
package transition

class Dimensions(val scale: Pair<Float, Float> = 12f to 12f, val margins: Pair<Int, Int>? = null) :
    Transition()
