package app.tasks3

import android.media.AudioManager
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.zenlador.app.R
import com.zenlador.app.view.accountDetails.AccountDetailsActivity
import java.lang.ref.WeakReference
import y6.Logger
import z4.AudioFocusManager

/**
 * Runs one of four deferred actions chosen by kind; target must have the type that kind's branch
 * casts to, or run throws ClassCastException.
 */
internal class DispatchTask(
  private val value: Int,
  private val kind: Int,
  private val target: Any?
): Runnable {
  override fun run() { when (kind) {
    1 -> {
      val listener = this.target as AudioFocusManager.FocusListener
      val focusChange = value
      val audioFocusManager = listener.audioFocusManager
      when (focusChange) {
        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, AudioManager.
        AUDIOFOCUS_LOSS_TRANSIENT -> {
          // Transient loss always applies focus 0 and state 2; a duck does so only when
          // playerState's state is 1, otherwise it sets state 3 and returns.
          if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
            && (audioFocusManager.playerState == null
                    || audioFocusManager.playerState?.state != 1)) {
                audioFocusManager.setState(3)
                return
          }
          audioFocusManager.applyFocus(0)
          audioFocusManager.setState(2)
        }
        // Permanent loss applies -1 first, then gives the focus up.
        AudioManager.AUDIOFOCUS_LOSS ->
          { audioFocusManager.applyFocus(-1)
            audioFocusManager.abandonFocus() }
        AudioManager.AUDIOFOCUS_GAIN -> {
          audioFocusManager.setState(1)
          audioFocusManager.applyFocus(1) }
        else -> Logger.log("AudioFocusManager", "Unknown focus change " +
            "type: $focusChange") }
    }
    0 -> {
      val callback = target as ColorResources.ColorCallback
      callback.onColorSelected(value)
    }
    2 -> {
      val sideSheet = target as SideSheetBehavior<View>
      val ref: WeakReference<View> = sideSheet.n
      val child: View? = ref.get()
      // The view is held weakly and may already be collected; then nothing happens.
      if (child != null) {
        sideSheet.t(child, value, false)
      }
    }
    else -> {
      // Every kind other than 0, 1 and 2 lands here.
      val context = target as AccountDetailsActivity
      context.findViewById<ViewPager2>(R.id.act_accountDetails_lytScrollable).
      c(value, true)
    }
  }}
}
