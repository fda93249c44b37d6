/*
 * Holds an inflation outcome: the view, which may be null, plus its inputs.
 */
package app.view.inflate

import android.content.Context
import android.util.AttributeSet
import android.view.View

data class InflateResult(val view: View?, val name: String, val context: Context, val attrs: AttributeSet?)
