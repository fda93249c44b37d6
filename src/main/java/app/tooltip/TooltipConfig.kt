/*
 * Holds tooltip settings read from a mutable Builder when the config is constructed: text, color,
 * size, gravity, padding, bold flag and an optional typeface. Later changes to the builder don't
 * change a config that has already been made.
 */
package app.tooltip

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity

class TooltipConfig(builder: Builder) {
    val boldText: Boolean = builder.boldText
    val gravity: Int = builder.gravity
    val padding: Int = builder.padding
    val text: CharSequence = builder.text
    val textColor: Int = builder.textColor
    val textSize: Float = builder.textSize
    val typeface: Typeface? = builder.typeface

    class Builder(context: Context) {

        /**
         * Defaults: not bold, centered, no padding, empty text, 12f text size and no typeface.
         */
        var boldText = false
        var gravity = Gravity.CENTER
        var padding = 0
        var text: CharSequence = ""
        var textColor = -1
        var textSize = 12.0f
        var typeface: Typeface? = null
    }

}
