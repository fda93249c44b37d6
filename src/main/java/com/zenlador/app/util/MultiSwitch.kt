/*
 * A horizontal segmented switch: one equal-width column per SwitchOption, with a thumb image that
 * slides behind the columns. setOptions stores the list and flags a rebuild, and the next onLayout
 * inflates one option view per entry, sizes the thumb to a column, then measures and lays out
 * again in the same pass. Touch handling follows one pointer id: inside the bounds the thumb
 * tracks it, and on release, cancel or leaving the bounds selectNearestOption snaps to the closest
 * column, recolors the texts and calls onOptionSelected. selectOptionByValue picks by value
 * without calling the listener.
 */
package com.zenlador.app.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import animation.ThumbAnimator
import com.syderix.core.model.SwitchOption
import com.zenlador.app.R
import app.util2.centerX
import app.util2.setVisible
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class MultiSwitch(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Id of the pointer whose coordinates drive the thumb; INVALID_POINTER_ID means none is
     * tracked, and findActivePointer then returns nulls.
     */
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    /**
     * Pixel gap kept between thumb and switch edges: taken twice off the thumb width and used as
     * both clamp margins in moveThumbTo.
     */
    val thumbMargin = 3f

    val colorOnPrimary by lazy {
        context.getColor(android.R.color.white)
    }

    private val options = ArrayList<SwitchOption>()

    var onOptionSelected: ((SwitchOption) -> Unit)? = null

    /**
     * The JVM name differs because the property already generates a setter with this exact
     * signature; the same clash is avoided for the other renamed accessors below.
     */
    @JvmName("setOnOptionSelectedListener")
    fun setOnOptionSelected(listener: ((SwitchOption) -> Unit)?) { onOptionSelected = listener }

    /**
     * Written only by selectNearestOption and selectOptionByValue; a rebuild colors the first
     * option as selected but leaves this field as it was.
     */
    var selectedOption: SwitchOption? = null

    @JvmName("selectedOptionOrNull")
    fun getSelectedOption(): SwitchOption? = selectedOption

    /**
     * Only copies the list; the views are built in the next onLayout, which needsRebuild and
     * requestLayout trigger.
     */
    fun setOptions(newOptions: List<SwitchOption>) {
        options.clear()
        options.addAll(newOptions)
        needsRebuild = true
        requestLayout()
    }

    private var thumbAnimator: ThumbAnimator?
    var backgroundDrawable = R.drawable.shape_default_switch_background
    var thumbDrawable = R.drawable.shape_default_selected_switch_option_background
    /**
     * Opaque black as ARGB; toInt is needed because 0xff000000 exceeds Int range as a literal.
     */
    var optionsTextColor = 0xff000000.toInt()
    var selectedOptionTextColor = 0xff000000.toInt()
    @JvmName("applyOptionsTextColor")
    fun setOptionsTextColor(color: Int) { optionsTextColor = color }
    @JvmName("applySelectedOptionTextColor")
    fun setSelectedOptionTextColor(color: Int) { selectedOptionTextColor = color }
    /**
     * One text view is appended here per option on each rebuild.
     */
    private var optionTextViews: ArrayList<AppCompatTextView>

    /**
     * Filled by findViewCached so each id is looked up with findViewById only once.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Lets a width change trigger a rebuild even when onLayout reports no change; needsRebuild
     * starts true so the first layout always builds.
     */
    private var lastMeasuredWidth = 0
    private var needsRebuild = true

    init {
        View.inflate(context, R.layout.custom_view_multi_switch, this)

        optionTextViews = arrayListOf()

        // Every thumb move in this class goes through this animator wrapping the thumb image.
        thumbAnimator = ThumbAnimator(findViewCached<ImageView>(R.id.switch_imgSelector)).apply {
            settings.apply {
                dampingRatio = 0.75f
                animated = false
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        if (changed || needsRebuild || lastMeasuredWidth != measuredWidth) {
            needsRebuild = false
            lastMeasuredWidth = measuredWidth

            findViewCached<LinearLayout>(R.id.switch_lytOptionParent).apply {
                // Old option views go first, so an empty list leaves an empty row and returns
                // before the extra measure.
                removeAllViews()
                if (options.isEmpty()) {
                    return
                }

                // Integer division: a 301px wide switch with 4 options gives 75px columns and a
                // 69px thumb (75 - 2 * 3), the leftover pixel unused.
                val columnWidth = this@MultiSwitch.measuredWidth.div(options.size)
                var isFirst = true

                findViewCached<ImageView>(R.id.switch_imgSelector).apply {
                    layoutParams.width = (columnWidth - (2 * thumbMargin)).toInt()
                    layoutParams.height = this@MultiSwitch.measuredHeight
                }

                for (option in options) {
                    val layoutInflater = LayoutInflater.from(this@MultiSwitch.context)
                    // Inflated without a parent, so its layout params are set explicitly below.
                    val newOption = layoutInflater.inflate(R.layout.switch_option, null)

                    val optionLayoutParams = LayoutParams(columnWidth, LayoutParams.MATCH_PARENT)
                    optionLayoutParams.width = columnWidth
                    newOption.layoutParams = optionLayoutParams

                    newOption.findViewById<AppCompatTextView>(R.id.switch_option_text).text =
                        option.title
                    newOption.findViewById<AppCompatTextView>(R.id.switch_option_text).tag =
                        option.title

                    // Only the first option gets the selected text color on a rebuild.
                    if (!isFirst) {
                        newOption.findViewById<AppCompatTextView>(R.id.switch_option_text)
                            .setTextColor(optionsTextColor)
                    } else {
                        newOption.findViewById<AppCompatTextView>(R.id.switch_option_text)
                            .setTextColor(selectedOptionTextColor)
                    }

                    // -1 marks an option without icon; the icon view is made visible only
                    // otherwise.
                    if (option.iconFromResource != -1) {
                        setVisible(newOption.findViewById(R.id.switch_icon))
                        newOption.findViewById<AppCompatImageView>(R.id.switch_icon)
                            .setImageResource(option.iconFromResource)
                    }

                    // selectNearestOption and selectOptionByValue read the option back from this
                    // tag with a cast.
                    newOption.tag = option

                    optionTextViews.add(newOption.findViewById(R.id.switch_option_text))
                    addView(newOption)
                    isFirst = false
                }
            }
            // The options added while laying out are measured and placed in this same pass: a parent
            // that drops the requests made during its own layout (a pager's page) would run no other.
            measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY))
            super.onLayout(changed, l, t, r, b)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false leaves a disabled switch's events unconsumed.
        if (!isEnabled) {
            return false
        }

        // Coordinates come from the pointer tracked before this event is handled; they are null
        // while no pointer is tracked.
        val coordinates = findActivePointer(ev)
        val pointerX = coordinates.first
        val pointerY = coordinates.second
        val action = ev.actionMasked

        when (action) {

            MotionEvent.ACTION_DOWN -> {
                activePointerId = ev.getPointerId(0)
                pointerX?.let {
                    moveThumbTo(pointerX)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (pointerX == null || pointerY == null) {
                    return true
                }

                // Leaving the bounds ends the drag: the nearest column to the outside x is chosen,
                // and clearing the id makes later moves return early with null coordinates.
                if (pointerX < 0 || pointerX > width || pointerY < 0 || pointerY > height) {
                    activePointerId = MotionEvent.INVALID_POINTER_ID
                    selectNearestOption(pointerX)
                } else {
                    moveThumbTo(pointerX)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                pointerX?.let {
                    selectNearestOption(pointerX)
                }
                activePointerId = MotionEvent.INVALID_POINTER_ID
            }

            // If the lifted pointer was the tracked one, tracking moves to index 1 when index 0
            // was lifted, otherwise to index 0.
            MotionEvent.ACTION_POINTER_UP -> {
                val newPointerIndex = ev.actionIndex

                val oldPointerId: Int? =
                    when (ev.getPointerId(newPointerIndex)) {
                        activePointerId -> activePointerId
                        else -> null
                    }

                // The tracked pointer was lifted: continue with the other one
                oldPointerId?.let {
                    val newPointerId = ev.getPointerId(if (newPointerIndex == 0) 1 else 0)
                    activePointerId = newPointerId
                }
            }
        }

        // Consuming every handled event keeps the rest of the gesture coming to this view.
        return true
    }

    /**
     * Resets every text to the normal color, then keeps the child whose centerX is closest to x;
     * the strict comparison keeps the left one on a tie. With 100px columns, centers are 50, 150,
     * 250, and x = 120 picks 150 (distance 30 against 70).
     */
    fun selectNearestOption(x: Float) {
        val allOptions =
            findViewCached<LinearLayout>(R.id.switch_lytOptionParent).childCount

        var leastDistance = Float.MAX_VALUE
        var closestOption: ViewGroup? = null
        for (index in 0 until allOptions) {
            val optionView = findViewCached<LinearLayout>(R.id.switch_lytOptionParent).getChildAt(index)

            optionView.findViewById<AppCompatTextView>(R.id.switch_option_text)
                .setTextColor(optionsTextColor)

            val distance = abs(x - optionView.centerX)

            if (distance < leastDistance) {
                leastDistance = distance
                closestOption = optionView as ViewGroup
            }
        }

        // Without children nothing is selected and the listener is not called.
        if (closestOption == null) {
            return
        }

        closestOption.findViewById<AppCompatTextView>(R.id.switch_option_text)
            ?.setTextColor(selectedOptionTextColor)

        val switchOption = closestOption.tag as SwitchOption
        selectedOption = switchOption

        onOptionSelected?.invoke(switchOption)

        moveThumbTo(closestOption.centerX.toFloat())
    }

    /**
     * Centers the thumb on x, then clamps it inside the margins. Width 300 with a 94px thumb: x =
     * 20 gives -27, raised to 3; x = 290 gives 243, lowered to 203 (300 - 94 - 3).
     */
    fun moveThumbTo(x: Float) {
        val imageView = findViewCached<ImageView>(R.id.switch_imgSelector)

        var thumbX = x.minus((imageView.width / 2))

        if (thumbX > width - imageView.width - thumbMargin) {
            thumbX = width.toFloat() - imageView.width.toFloat() - thumbMargin
        }

        if (thumbX < thumbMargin) {
            thumbX = thumbMargin
        }

        thumbAnimator?.moveTo(thumbX)
    }

    private fun findActivePointer(event: MotionEvent): Pair<Float?, Float?> {
        val activePointer = activePointerId
        var pointerX: Float? = null
        var pointerY: Float? = null

        // The id is turned into this event's index, since pointer indices can shift between events
        // while ids stay fixed.
        if (activePointer != MotionEvent.INVALID_POINTER_ID) {
            val pointerIndex = event.findPointerIndex(activePointer)
            pointerX = event.getX(pointerIndex)
            pointerY = event.getY(pointerIndex)
        }

        return Pair(pointerX, pointerY)
    }

    /**
     * Compares the argument with each option's value, not its position, and never calls
     * onOptionSelected. It works on the built child views, so it has no effect before the layout
     * after setOptions; if several values match, the last one ends up selected.
     */
    fun selectOptionByValue(index: Int) {
        val allOptions =
            findViewCached<LinearLayout>(R.id.switch_lytOptionParent).childCount

        for (i in 0 until allOptions) {
            val optionView = findViewCached<LinearLayout>(R.id.switch_lytOptionParent).getChildAt(i)

            val switchOption = optionView.tag as SwitchOption
            optionView.findViewById<AppCompatTextView>(R.id.switch_option_text)
                ?.setTextColor(optionsTextColor)
            if (switchOption.value != index) {
                continue
            }

            optionView.findViewById<AppCompatTextView>(R.id.switch_option_text)
                ?.setTextColor(selectedOptionTextColor)

            selectedOption = optionView.tag as SwitchOption

            moveThumbTo(optionView.centerX.toFloat())
        }
    }

    /**
     * Returns the cached view if it has type T, otherwise looks the id up, caches and returns it,
     * throwing NullPointerException when no view has that id.
     */
    private inline fun <reified T : View> findViewCached(viewId: Int): T {
        return viewCache[viewId] as? T ?: (findViewById<T>(viewId)?.also { view ->
            viewCache[viewId] = view
        } ?: throw NullPointerException("View with id $viewId not found"))
    }
}
