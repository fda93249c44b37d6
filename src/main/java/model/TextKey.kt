package model

/**
 * The plural category of a quantity text, as the CLDR plural rules name them.
 */
enum class TextKey {
    ZERO, ONE, TWO, FEW, MANY, OTHER
}
