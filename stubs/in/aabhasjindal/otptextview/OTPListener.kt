/*
 * Stand-in for the OTP input library's listener (in.aabhasjindal:otptextview), which cannot be had
 * here.
 */
package `in`.aabhasjindal.otptextview

interface OTPListener {
    fun onInteractionListener()
    fun onOTPComplete(otp: String)
}
