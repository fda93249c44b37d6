/*
 * Sets up to four compound drawables on a TextView from a params object. Each side takes its
 * drawable directly, or else from its resource id, then resizes it to one shared width and height
 * and tints it with one colour. Start and end swap sides in RTL layouts, and padding is applied
 * last.
 */
package veldato

import android.widget.TextView
import app.view.VectorTextViewParams
import hh.ServiceHelper

/**
 * Applies the given [VectorTextViewParams] to [TextView].
 * It sets drawables using the provided properties or their resource counterparts.
 *
 * @receiver The [TextView] to which the parameters will be applied.
 * @param veldaToViewParams The [VectorTextViewParams] containing the parameters to apply.
 */
fun TextView.applyVeldaToParams(veldaToViewParams: VectorTextViewParams) {
    // Precedence is explicit value, then height resource, then square size resource. Example: only
    // squareSizeRes set gives width and height the same pixel size; with none set, height is null.
    val iconHeight = veldaToViewParams.iconHeight
        ?: veldaToViewParams.heightRes?.let(context.resources::getDimensionPixelSize)
        ?: veldaToViewParams.squareSizeRes?.let(context.resources::getDimensionPixelSize)

    // Same order as height, so squareSizeRes is the fallback for both dimensions.
    val iconWidth = veldaToViewParams.iconWidth
        ?: veldaToViewParams.widthRes?.let(context.resources::getDimensionPixelSize)
        ?: veldaToViewParams.squareSizeRes?.let(context.resources::getDimensionPixelSize)

    // Null when neither drawable nor resource is given for this side; a null slot leaves that side
    // without a drawable.
    val startDrawable =
        (veldaToViewParams.drawableStart ?: veldaToViewParams.drawableStartRes?.let {
            g.a_2.a(context, it)
        })?.let { drawable ->
            ServiceHelper.resize(
                drawable, context, width = iconWidth, height = iconHeight
            ).apply {
                // Tint goes on the resized drawable, using the same colour for every side.
                ServiceHelper.applyTint(this, veldaToViewParams.tintColor)
            }
        }

    val endDrawable =
        (veldaToViewParams.drawableEnd ?: veldaToViewParams.drawableEndRes?.let {
            g.a_2.a(context, it)
        })?.let { drawable ->
            ServiceHelper.resize(
                drawable, context, width = iconWidth, height = iconHeight
            ).apply {
                ServiceHelper.applyTint(this, veldaToViewParams.tintColor)
            }
        }

    val bottomDrawable =
        (veldaToViewParams.drawableBottom ?: veldaToViewParams.drawableBottomRes?.let {
            g.a_2.a(context, it)
        })?.let { drawable ->
            ServiceHelper.resize(
                drawable, context, width = iconWidth, height = iconHeight
            ).apply {
                ServiceHelper.applyTint(this, veldaToViewParams.tintColor)
            }
        }

    val topDrawable =
        (veldaToViewParams.drawableTop ?: veldaToViewParams.drawableTopRes?.let {
            g.a_2.a(context, it)
        })?.let { drawable ->
            ServiceHelper.resize(
                drawable, context, width = iconWidth, height = iconHeight
            ).apply {
                ServiceHelper.applyTint(this, veldaToViewParams.tintColor)
            }
        }

    // setCompoundDrawablesWithIntrinsicBounds takes absolute left, top, right, bottom, so in RTL
    // the end drawable is placed left and the start drawable right.
    if (veldaToViewParams.isRtlLayout) {
        setCompoundDrawablesWithIntrinsicBounds(endDrawable, topDrawable, startDrawable, bottomDrawable)
    } else {
        setCompoundDrawablesWithIntrinsicBounds(startDrawable, topDrawable, endDrawable, bottomDrawable)
    }

    // A direct padding value wins over the resource; with neither set, the current padding is
    // kept.
    veldaToViewParams.compoundDrawablePadding?.let {
        compoundDrawablePadding = it
    } ?: let {
        veldaToViewParams.compoundDrawablePaddingRes?.let {
            compoundDrawablePadding = context.resources.getDimensionPixelSize(it)
        }
    }
}
