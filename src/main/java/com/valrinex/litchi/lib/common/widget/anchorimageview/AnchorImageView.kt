package com.valrinex.litchi.lib.common.widget.anchorimageview

import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.anchor.AnchorGestureListener
import app.anchor.LinkArea

/**
 * 描述： 带有热点图的 ImageView
 */
class AnchorImageView @JvmOverloads constructor(
        context: Context?,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0) : AppCompatImageView(context!!, attributeSet, defStyleAttr), View.OnTouchListener {

    private var imageWidth = 0//控件宽度

    private var imageHeight = 0//控件高度

    private var scaleX = 0f //缩放x轴

    private var scaleY = 0f //缩放y轴

    private var gestureDetector: GestureDetector? = null

    var anchors: List<LinkArea>? = null //热点

    var onAnchorClickListener: OnAnchorClickListener? = null

    interface OnAnchorClickListener {
        fun onAnchorClick(anchorMaterial: LinkArea)
    }

    init {
        init()
    }


    /**
     * 计算缩放比例
     */
    private fun updateScale() {
        // Scale maps drawable pixels to the size passed to setImageSize. It is only computed here,
        // so setImageSize must come before setImageDrawable. Example: width 200, intrinsic width
        // 400 gives scaleX 0.5. A cleared image (null drawable) keeps the last scale.
        val drawable = drawable ?: return
        scaleX = imageWidth / drawable.intrinsicWidth.toFloat()
        scaleY = imageHeight / drawable.intrinsicHeight.toFloat()
    }

    /**
     * 处理点击事件
     */
    fun handleTap(e: MotionEvent) {
        val touchX = e.x
        val touchY = e.y
        anchors?.forEach {
            // Anchors are in drawable coordinates and the touch is in view coordinates, so each
            // anchor is scaled first. Example: xaxis 100, width 40, scaleX 0.5 covers x 50..70.
            val rect = RectF(it.xaxis * scaleX, it.yaxis * scaleY, (it.xaxis + it.width) * scaleX, (it.yaxis + it.height) * scaleY)
            if (rect.contains(touchX, touchY))
                // Every anchor containing the point fires, so overlapping anchors each get a
                // callback.
                onAnchorClickListener?.onAnchorClick(it)
        }
    }


    /**
     * 设置图片宽高
     */
    fun setImageSize(w: Int, h: Int) {
        imageWidth = w
        imageHeight = h
    }

    /**
     * 初始化属性
     */
    fun init() {
        setOnTouchListener(this)
        gestureDetector = GestureDetector(context, AnchorGestureListener(this))
    }

    /**
     * 将触摸事件交给手势检测器
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The detector's result decides whether this view consumes the touch.
        return gestureDetector!!.onTouchEvent(event)
    }

    /**
     * 设置图片资源
     */
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateScale()
    }

}
