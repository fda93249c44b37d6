/*
 * A numeric EditText with invisible text and cursor and no background. Its selection is pinned to
 * the end of the text.
 */
package app.widget

import android.content.Context
import android.text.InputType
import androidx.appcompat.widget.AppCompatEditText
import com.zenlador.app.R

class SelectionLockedEditText(context: Context):
  AppCompatEditText(context, null) {
  init {
    isCursorVisible = false
    setTextColor(context.resources.getColor(R.color.transparent))
    setBackgroundDrawable(null)
    inputType = InputType.TYPE_CLASS_NUMBER
    setSelectAllOnFocus(false)
    setTextIsSelectable(false)
  }

  override fun onSelectionChanged(selStart: Int, selEnd: Int) {
    val text = text
    // Any other selection, e.g. (1,3) in "1234", is reset to (4,4), and the early return skips
    // super for the rejected range.
    if (text != null && (selStart != text.length || selEnd != text.length)) {
      setSelection(text.length, text.length)
      return
    }
    super.onSelectionChanged(selStart, selEnd)
  }
}
