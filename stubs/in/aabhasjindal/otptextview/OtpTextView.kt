/*
 * Stand-in for the OTP input library's view (in.aabhasjindal:otptextview), which cannot be had
 * here: one numeric field of OTP_LENGTH digits whose frame colour shows the state (grey while
 * typing, green on success, red on error); the listener hears every edit and the full code.
 */
package `in`.aabhasjindal.otptextview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout

class OtpTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val field = EditText(context)
    private val frame = GradientDrawable()
    private var listener: OTPListener? = null

    init {
        field.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        field.filters = arrayOf(InputFilter.LengthFilter(OTP_LENGTH))
        field.gravity = Gravity.CENTER
        field.textSize = 24f
        field.setTextColor(Color.BLACK)
        frame.setColor(Color.WHITE)
        frame.cornerRadius = 12f
        field.background = frame
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                listener?.onInteractionListener()
                val otp = s?.toString() ?: ""
                if (otp.length == OTP_LENGTH) listener?.onOTPComplete(otp)
            }
        })
        addView(field, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        resetState()
    }

    fun setOtpListener(otpListener: OTPListener) {
        listener = otpListener
    }

    fun setOTP(otp: String) {
        field.setText(otp)
    }

    fun requestFocusOTP() {
        field.requestFocus()
    }

    fun resetState() = setFrame(Color.GRAY)

    fun showSuccess() = setFrame(Color.rgb(0x2E, 0x9E, 0x4F))

    fun showError() = setFrame(Color.rgb(0xD3, 0x2F, 0x2F))

    private fun setFrame(color: Int) {
        frame.setStroke(4, color)
    }

    companion object {
        const val OTP_LENGTH = 4
    }
}
