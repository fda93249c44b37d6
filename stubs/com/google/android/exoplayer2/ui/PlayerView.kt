/*
 * Stand-in for ExoPlayer's PlayerView (com.google.android.exoplayer, which the registry does not
 * serve). The gallery's layout places it for video photos, but no player is ever attached, so the
 * stand-in is a plain frame.
 */
package com.google.android.exoplayer2.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PlayerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
