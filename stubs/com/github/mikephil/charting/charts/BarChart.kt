/*
 * Stand-in for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart, which the registry
 * does not serve). The app's layouts place the chart but its code never fills it, so the stand-in
 * is a plain view.
 */
package com.github.mikephil.charting.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View

class BarChart(context: Context, attrs: AttributeSet?) : View(context, attrs)
