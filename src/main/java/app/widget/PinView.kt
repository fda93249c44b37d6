/*
 * A FrameLayout showing one PIN cell: a centred TextView that fills the frame, plus a divider
 * along the bottom when enabled. Colours, backgrounds, sizes, font and masking are read once from
 * styled attributes in init and kept in fields. After that, setText fills the TextView, and
 * setViewState swaps the frame background and divider colour by state. Nothing here listens for
 * input, so callers must drive both methods.
 */
package app.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.tasks3.ColorResources
import com.zenlador.app.R

internal class PinView(context: Context, attrs: AttributeSet?):
  FrameLayout(context, attrs) {
  private lateinit var textView: TextView
  private var masked = false
  /**
   * Drawable set on the TextView for a masked, non-empty value; init overwrites it from the
   * attributes.
   */
  @DrawableRes
  private var maskDrawable = R.drawable.bg_pin
  @DrawableRes
  private var blankBackground = 0
  @DrawableRes
  private var emptyBackground = 0
  @DrawableRes
  private var filledBackground = 0
  @DrawableRes
  private var pressedBackground = 0
  @DrawableRes
  private var errorBackground = 0
  @ColorInt
  private var emptyColor = 0
  @ColorInt
  private var filledColor = 0
  @ColorInt
  private var errorColor = 0
  @ColorInt
  private var pressedColor = 0
  /**
   * Stays null unless the divider attribute is set, so setViewState's safe calls then change only
   * the frame background.
   */
  private var dividerView: View? = null

  init {
    // Every read below must happen before ta.recycle() at the end of init.
    val ta = context.obtainStyledAttributes(
      attrs, StyleAttrs.styleable)
    // 2dp and 24dp, truncated to whole pixels
    val defaultDividerHeight = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics).toInt().toFloat()
    // At density 2.625, 24dp gives 63px, and 2dp gives 5.25, which truncates to 5px.
    val defaultTextSize = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics).toInt().toFloat()
    // TEXT
    @ColorInt val textColor = ta.getColor(
      0,
      ColorResources.getColor(resources, R.color.black)
    )
    val textSize = ta.getDimension(27, defaultTextSize)
    val fontPath = ta.getString(28)
    // DIVIDER
    val hasDivider = ta.getBoolean(2, false)
    val dividerHeight = ta.getDimension(4,
      defaultDividerHeight)
    // Unlike the dp defaults above, this fallback is raw pixels, since getDimension returns
    // pixels.
    val defaultDividerMargin = 2f
    val dividerMargin = ta.getDimension(6,
      StyleAttrs.defaultSpacing(context, 0))
    var dividerMarginStart = ta.getDimension(8,
      defaultDividerMargin)
    var dividerMarginEnd = ta.getDimension(9,
      defaultDividerMargin)
    var dividerMarginTop = ta.getDimension(10,
      defaultDividerMargin)
    var dividerMarginBottom = ta.getDimension(7,
      defaultDividerMargin)
    // STATE
    val backgroundBase = ta.getResourceId(22,
      ColorResources.getColor(resources, R.color.transparent))
    // Each state background falls back to backgroundBase when its own attribute is absent.
    filledBackground = ta.getResourceId(23,
      backgroundBase)
    emptyBackground = ta.getResourceId(25,
      backgroundBase)
    errorBackground = ta.getResourceId(24,
      backgroundBase)
    pressedBackground = ta.getResourceId(26,
      backgroundBase)
    filledColor = ta.getColor(1,
      ColorResources.getColor(resources, R.color.black))
    emptyColor = ta.getColor(5,
      ColorResources.getColor(resources, R.color.grey))
    errorColor = ta.getColor(3,
      ColorResources.getColor(resources, R.color.red))
    pressedColor = ta.getColor(11,
      ColorResources.getColor(resources, R.color.black))
    // MASK
    masked = ta.getBoolean(18, false)
    maskDrawable = ta.getResourceId(19,
      R.drawable.bg_pin)
    blankBackground = ColorResources.getColor(resources, R.color.transparent)

    // INIT
    setBackgroundResource(backgroundBase)
    // -1 is MATCH_PARENT in both directions, so the text fills the cell and is centred within it.
    val params = LayoutParams(-1, -1
    )
    params.gravity = Gravity.CENTER
    textView = TextView(context)
    textView.gravity = Gravity.CENTER
    // A font that cannot be loaded from the assets is logged, and the default typeface is kept.
    fontPath?.let {
      try {
        val font: Typeface = Typeface.
        createFromAsset(context.assets,
          it)
        textView.typeface = font
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    textView.setTextColor(textColor)
    // Pixel units, because getDimension already returned textSize in pixels; sp would scale it a
    // second time.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    addView(textView, params)
    if (hasDivider) {
      // The divider is full width, with dividerHeight truncated to whole pixels, e.g. 5.25 becomes
      // 5.
      val dividerParams = LayoutParams(
        -1, dividerHeight.toInt()
      )
      dividerParams.gravity = Gravity.BOTTOM
      // A single margin value overrides all four sides
      if (dividerMargin != 0f) {
        dividerMarginStart = dividerMargin
        dividerMarginEnd = dividerMargin
        dividerMarginBottom = dividerMargin
        dividerMarginTop = dividerMargin
      }
      dividerParams.leftMargin = dividerMarginStart.toInt()
      dividerParams.rightMargin = dividerMarginEnd.toInt()
      dividerParams.bottomMargin = dividerMarginBottom.toInt()
      dividerParams.topMargin = dividerMarginTop.toInt()

      dividerView = View(context)
      addView(dividerView, dividerParams)
    }
    // Returns the TypedArray for reuse; it must not be read after this.
    ta.recycle()
  }

  /**
   * Unmasked, the value is shown as given. Masked, the text is cleared and only the TextView
   * background shows whether a character is present: the blank background for "" and the mask
   * drawable otherwise.
   */
  fun setText(value: String) {
    if (!masked) textView.text = value
    else {
      textView.text = ""
      if (value == "") textView
        .setBackgroundResource(blankBackground)
      else textView.setBackgroundResource(maskDrawable)
    }
  }

  /**
   * State 1 uses the filled colour and background, 0 the empty ones, -1 the error ones and 2 the
   * pressed ones; any other value leaves the view unchanged.
   */
  fun setViewState(viewState: Int) {
    when (viewState) {
      1 -> {
        dividerView?.setBackgroundColor(filledColor)
        setBackgroundResource(filledBackground)
      }
      0 -> {
        dividerView?.setBackgroundColor(emptyColor)
        setBackgroundResource(emptyBackground)
      }
      -1 -> {
        dividerView?.setBackgroundColor(errorColor)
        setBackgroundResource(errorBackground)
      }
      2 -> {
        dividerView?.setBackgroundColor(pressedColor)
        setBackgroundResource(pressedBackground)
      }
    }
  }
}
