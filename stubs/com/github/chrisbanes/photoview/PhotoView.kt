/*
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView, which the registry does not serve): an
 * image view; the app only shows a photo in it, so pinch-zoom is not rebuilt.
 */
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PhotoView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
