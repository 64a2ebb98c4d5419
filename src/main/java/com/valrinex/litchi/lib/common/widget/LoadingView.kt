/*
 * Draws a spinner of lineCount short rounded strokes around the view's centre, shaded from light
 * to dark grey, and animates it by shifting which stroke gets which shade. While the view is
 * attached, a self-reposting runnable increments time every 80 ms and invalidates; detaching
 * removes it. onSizeChanged derives the centre and stroke ends from the measured size. onDraw
 * draws one horizontal stroke right of the centre and rotates the canvas between strokes.
 */
package com.valrinex.litchi.lib.common.widget

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.valrinex.litchi.lib.common.utils.DensityUtils
import kotlin.math.abs

class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
  private var radius = 0F
  private var radiusCenter = 0F
  private var strokeWidth = 2F
  private val argbEvaluator = ArgbEvaluator()
  private val startColor = Color.parseColor("#EEEEEE")
  private val endColor = Color.parseColor("#111111")
  var lineCount = 10
  /**
   * This is computed once from the initial lineCount, so changing lineCount alone leaves the
   * strokes 36° apart.
   */
  var avgAngle = 360F / lineCount
  var time = 0

  var centerX: Float = 0F
  var centerY: Float = 0F
  var startX: Float = 0F
  var endX: Float = 0F

  init {
    strokeWidth = DensityUtils.dp2px(strokeWidth).toFloat()
    paint.run { strokeWidth = this@LoadingView.strokeWidth }
  }

  /**
   * 开始 Ticking
   */
  fun startTicking() {
    // Removing first keeps repeated calls from stacking several runnables, which would speed up
    // the animation.
    removeCallbacks(tickRunnable)
    postDelayed(tickRunnable, 80L)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    startTicking()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    removeCallbacks(tickRunnable)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    for (i in lineCount - 1 downTo 0) {
      // frac runs from 1/lineCount to 1; e.g. time 0 and i 9 give 1.0, the darkest shade, and at
      // time 1 that shade moves to i 8.
      val frac = (abs(time + i) % lineCount + 1) * 1f / lineCount
      val color = argbEvaluator.evaluate(frac, startColor, endColor) as Int
      paint.color = color
      canvas.drawLine(startX, centerY, endX, centerY, paint)
      canvas.drawCircle(startX, centerY, strokeWidth / 2, paint)
      canvas.drawCircle(endX, centerY, strokeWidth / 2, paint)
      canvas.rotate(avgAngle, centerX, centerY)
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
    super.onSizeChanged(w, h, oldW, oldH)
    // Only the measured width sets the radius; e.g. width 100 places the strokes from x 70 to
    // about 86.7.
    radius = (measuredWidth / 2).toFloat()
    radiusCenter = radius / 2.5f
    centerX = (measuredWidth / 2).toFloat()
    centerY = (measuredHeight / 2).toFloat()
    strokeWidth = DensityUtils.dp2px(2F).toFloat()
    paint.run { strokeWidth = this@LoadingView.strokeWidth }
    startX = centerX + radiusCenter
    endX = startX + radius / 3
  }

  private val tickRunnable: Runnable = object : Runnable {
    override fun run() {
      time++
      postInvalidate(0, 0, measuredWidth, measuredHeight)
      postDelayed(this, 80)
    }
  }
}
