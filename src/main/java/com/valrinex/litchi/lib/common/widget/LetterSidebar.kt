/*
 * Draws a vertical strip of index strings (A–Z and # unless setLetterList replaces them) and
 * reports which one the finger is over. Construction loads resource defaults, then lets XML
 * attributes override them and derives the content width and height that onMeasure wraps in
 * padding. onSizeChanged splits the height inside the padding into equal slots. onDraw and
 * indexAtY use that same split, so drawing and hit-testing stay aligned. onTouchEvent maps each
 * down or move to a slot, highlights it and notifies the single listener set by setCallbacks or
 * setOnLetterChangedListener.
 */
package com.valrinex.litchi.lib.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.valrinex.litchi.lib.common.R

class LetterSidebar @JvmOverloads constructor(
   context: Context, attrs: AttributeSet, defStyle: Int = 0) : View(context, attrs, defStyle) {
  // region fields
  // 侧边字母集合
  private val letters = ArrayList<String>()

  // 正常状态下的字体大小
  private var normalTextSize = 0f

  // 选中状态下的字体大小
  private var selectedTextSize = 0f

  // 默认的距离宽度或者高度的偏移
  private var defaultOffset = 0f

  // 正常状态下字体的颜色
  private var normalTextColor = 0

  // 选中状态下字体的颜色
  private var selectedTextColor = 0

  // 字体排列方式，默认居中（2：居中）
  private var textGravity = 2

  // 选中状态的形状（0：无、1：圆形、2：矩形）
  private var selectShape = 0

  // 选中状态的形状颜色
  private var selectShapeColor = 0

  // 选中圆形的半径
  private var shapeRadius = 0f

  // 内容区域宽度
  private var contentWidth = 0

  // 内容区域高度
  private var contentHeight = 0

  // 文字绘制画笔
  private var textPaint: Paint? = null

  // 图形画笔
  private var shapePaint: Paint? = null

  // 视图宽度
  private var viewWidth = 0

  // 视图高度
  private var viewHeight = 0

  // 每个item占用的高度
  private var itemHeight = 0f

  // 当前触摸位置的 index（-1无效）
  private var touchedIndex = -1

  // 上次触摸位置对应的 index
  private var lastIndex = -1

  // 是否正在触摸
  private var touching = false

  // 字母变化及触摸状态的回调
  private var listener: OnLetterChangedListener? = null
  // endregion
  // region methods

  /**
   * 赋值侧边控制类变量
   *
   * @param onChanged 点击字母变化回调
   * @param onTouch 是否正在touch scroller
   */
  public fun setCallbacks(
      onChanged: (letter: String, index: Int) -> Unit,
      onTouch: (touching: Boolean) -> Unit) {
    // Wraps the two lambdas in a new listener, replacing whatever an earlier call or
    // setOnLetterChangedListener set; only one listener is held at a time.
    listener = object : OnLetterChangedListener {
      override fun onLetterChanged(letter: String, index: Int) {
        onChanged(letter, index)
      }

      override fun onTouchChanged(touching: Boolean) {
        onTouch(touching)
      }
    }
  }

  /**
   * 赋值监听器
   *
   * @param listener 当前类的监听器
   */
  fun setOnLetterChangedListener(listener: OnLetterChangedListener) {
    this.listener = listener
  }

  /**
   * 初始化缺省数据
   */
  private fun initDefaults() {
    // The default list is the 26 capitals followed by "#", 27 entries in all.
    for (ch in 'A'..'Z') {
      letters.add(ch.toString())
    }
    letters.add("#")
    // These resource values are only fallbacks; initAttributes runs afterwards and overrides any
    // that the layout sets.
    normalTextSize = context.resources.getDimension(R.dimen.side_text_normal_size)
    selectedTextSize = context.resources.getDimension(R.dimen.side_text_select_size)
    defaultOffset = context.resources.getDimension(R.dimen.side_default_offset_wh)
    normalTextColor = context.getColor(R.color.side_text_normal_color)
    selectedTextColor = context.getColor(R.color.side_text_select_color)
    selectShapeColor = context.getColor(R.color.side_select_shape_color)
    // The paints are created here, before initAttributes, which sets their color and size.
    textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    shapePaint = Paint(Paint.ANTI_ALIAS_FLAG)
  }

  /**
   * 加载布局文件属性，有则替换，无则仍用默认值
   *
   * @param attrs 布局文件属性
   */
  private fun initAttributes(attrs: AttributeSet) {
    // Each attribute falls back to the value already held, so anything not set in XML keeps the
    // default from initDefaults; recycle releases the TypedArray once all values are read.
    context.obtainStyledAttributes(attrs, R.styleable.LetterSidebar).run {
      normalTextSize = getDimension(
        R.styleable.LetterSidebar_side_text_normal_size,
        normalTextSize
      )
      selectedTextSize = getDimension(
        R.styleable.LetterSidebar_side_text_select_size,
        selectedTextSize
      )
      normalTextColor = getColor(R.styleable.LetterSidebar_side_text_normal_color, normalTextColor)
      selectedTextColor = getColor(
        R.styleable.LetterSidebar_side_text_select_color,
        selectedTextColor
      )
      textGravity = getInt(R.styleable.LetterSidebar_side_text_gravity, textGravity)
      selectShape = getInt(R.styleable.LetterSidebar_side_select_shape, selectShape)
      selectShapeColor = getColor(
        R.styleable.LetterSidebar_side_select_shape_color,
        selectShapeColor
      )
      recycle()
    }
    textPaint?.color = normalTextColor
    textPaint?.textSize = normalTextSize
    shapePaint?.color = selectShapeColor
    // The width fits the larger of the two text sizes plus the offset on both sides, so selection
    // never needs more width; e.g. sizes 12 and 16 with offset 4 give 16 + 8 = 24.
    contentWidth = if (normalTextSize > selectedTextSize) {
      (normalTextSize + defaultOffset * 2).toInt()
    } else {
      (selectedTextSize + defaultOffset * 2).toInt()
    }
    // This must run after the text sizes are final, because getDefaultHeight measures with the
    // larger one.
    contentHeight = getDefaultHeight()
  }

  /**
   * 计算默认的高度
   *
   * @return 内容区域高度
   */
  private fun getDefaultHeight(): Int {
    // An empty list gives zero content height, so onMeasure then asks for the padding alone.
    if (letters.isEmpty()) return 0
    var height = 0
    textPaint?.run {
      // This leaves textPaint at the larger size, but the draw methods reset textSize before every
      // letter.
      textSize = if (normalTextSize > selectedTextSize) normalTextSize else selectedTextSize
      for (letter in letters) {
        val letterHeight: Int = measureTextHeight(letter, this)
        if (letterHeight > height) height = letterHeight
      }
      // Every slot gets the tallest glyph height plus five offsets; e.g. tallest 20, offset 4 and
      // 27 letters give (20 + 20) * 27 = 1080.
      return ((height + defaultOffset * 5) * letters.size).toInt()
    }
    // Reached only when textPaint is null.
    return height
  }

  /**
   * 绘制正常字体状态
   *
   * @param canvas 画布
   * @param letter 当前字母
   * @param index 当前索引
   */
  private fun drawNormalLetter(canvas: Canvas?, letter: String, index: Int) {
    if (canvas == null) return
    textPaint?.run {
      color = normalTextColor
      textSize = normalTextSize
      val letterWidth: Float = measureText(letter)
      val letterHeight: Int = measureTextHeight(letter, this)
      // textGravity 2 centres the glyph in the width between the paddings; any other value puts it
      // at the start padding.
      val x = if (textGravity == 2) {
        paddingStart + (viewWidth - paddingStart - paddingEnd - letterWidth) / 2
      } else paddingStart.toFloat()
      // Centres the glyph bounds vertically in slot index, treating the baseline as the glyph
      // bottom; e.g. itemHeight 40, glyph height 20, index 0 and paddingTop 0 give baseline 40 -
      // 10 = 30. A glyph taller than its slot sits on the slot bottom.
      val paddingBottom: Float =
        if (itemHeight > letterHeight) (itemHeight - letterHeight) / 2 else 0f
      val y = paddingTop + itemHeight * (index + 1) - paddingBottom
      canvas.drawText(letter, x, y, this)
    }
  }

  /**
   * 绘制选中字体状态
   *
   * @param canvas 画布
   * @param letter 当前字母
   * @param index 当前索引
   */
  private fun drawSelectedLetter(canvas: Canvas?, letter: String, index: Int) {
    if (canvas == null) return
    textPaint?.run {
      color = selectedTextColor
      // This is the same layout as drawNormalLetter with the selected size and color, so the
      // larger glyph stays centred in its slot.
      textSize = selectedTextSize
      val letterWidth: Float = measureText(letter)
      val letterHeight: Int = measureTextHeight(letter, this)
      val x = if (textGravity == 2) {
        paddingStart + (viewWidth - paddingStart - paddingEnd - letterWidth) / 2
      } else paddingStart.toFloat()
      val paddingBottom: Float =
        if (itemHeight > letterHeight) (itemHeight - letterHeight) / 2 else 0f
      val y = paddingTop + itemHeight * (index + 1) - paddingBottom

      // 绘制选中状态的背景
      if (selectShape == 1) {
        // shapeRadius is half of itemHeight, so this is the slot's vertical middle and the circle
        // touches the slot's top and bottom.
        val circleY = paddingTop + itemHeight * (index + 1) - shapeRadius
        // This is integer division, so the half width is rounded down before it becomes a float.
        val circleX = paddingStart + (viewWidth - paddingStart - paddingEnd) / 2
        shapePaint?.let {
          canvas.drawCircle(
            circleX.toFloat(),
            circleY,
            shapeRadius,
            it
          )
        }
      } else if (selectShape == 2) {
        // The rectangle fills the whole slot between the start and end padding.
        val left = paddingStart.toFloat()
        val top = paddingTop + itemHeight * index
        val right = (viewWidth - paddingEnd).toFloat()
        val bottom = paddingTop + itemHeight * (index + 1)
        shapePaint?.let { canvas.drawRect(left, top, right, bottom, it) }
      }
      canvas.drawText(letter, x, y, this)
    }
  }

  /**
   * 测量绘制文字的高度
   *
   * @param letter 当前字母
   * @param paint 画笔
   * @return 文字高度
   */
  private fun measureTextHeight(letter: String, paint: Paint): Int {
    // The height comes from the actual glyph bounds, so it varies per letter and per text size.
    val rect = Rect()
    paint.getTextBounds(letter, 0, letter.length, rect)
    return rect.bottom - rect.top
  }

  /**
   * 计算当前点所在的 index
   *
   * @param y 手指触摸的 y 坐标
   * @return 所在的 index
   */
  private fun indexAtY(y: Float): Int {
    // Returns -1 above or below the padded area, before the first layout (viewHeight 0) or with no
    // letters; callers treat -1 as no selection.
    if (y < paddingTop || y > viewHeight - paddingBottom
        || viewHeight <= 0 || letters.isEmpty()
    ) {
      return -1
    }
    // 触摸点正好在内容区域底边时，限制为最后一个 index
    return ((y - paddingTop) / (viewHeight - paddingTop - paddingBottom) * letters.size).toInt()
      .coerceAtMost(letters.size - 1)
  }

  /**
   * 根据 View.MeasureSpec 来取出对应的宽高度
   *
   * @param size 内容所需的宽高度
   * @param measureSpec 测量模式
   * @return 对应模式下的实际宽高度
   */
  private fun resolveMeasuredSize(size: Int, measureSpec: Int): Int {
    val specMode = MeasureSpec.getMode(measureSpec)
    val specSize = MeasureSpec.getSize(measureSpec)
    // EXACTLY takes the parent's size, AT_MOST caps the wanted size at it, and UNSPECIFIED keeps
    // the wanted size; e.g. wanted 1120 under AT_MOST 900 gives 900.
    return when (specMode) {
      MeasureSpec.EXACTLY -> specSize
      MeasureSpec.AT_MOST -> size.coerceAtMost(specSize)
      else -> size
    }
  }

  // 默认读取字母列表，用户可自行调用 setLetterList() 来替换成自定义的列表
  init {
    // Kotlin runs this block after the field initializers above it, so letters already exists and
    // defaults such as textGravity = 2 are set before attributes may override them.
    initDefaults()
    initAttributes(attrs)
  }

  /**
   * 绘制整个图形
   *
   * @param canvas 画布
   */
  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)
    for (index in letters.indices) {
      // Only the slot under the finger is highlighted; touchedIndex is -1 outside a gesture, so
      // every letter is then drawn normally.
      if (index == touchedIndex) {
        drawSelectedLetter(canvas, letters[index], index)
      } else {
        drawNormalLetter(canvas, letters[index], index)
      }
    }
  }

  /**
   * 测量视图的宽高
   *
   * @param widthMeasureSpec 宽度测量模式
   * @param heightMeasureSpec 高度测量模式
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // super sets a provisional size, which setMeasuredDimension replaces with the content size
    // plus padding.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val widthTotal = contentWidth + paddingStart + paddingEnd
    val heightTotal = contentHeight + paddingTop + paddingBottom
    setMeasuredDimension(resolveMeasuredSize(widthTotal, widthMeasureSpec), resolveMeasuredSize(heightTotal, heightMeasureSpec))
  }

  /**
   * 视图大小已改变，重新计算 itemHeight，用于绘制字体和选中状态的坐标
   *
   * @param w 新的宽度
   * @param h 新的高度
   * @param oldw 改变前的宽度
   * @param oldh 改变前的高度
   */
  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    viewWidth = w
    viewHeight = h
    if (letters.isEmpty()) {
      return
    }
    //注意 只有在大小改变或替换字母列表的时候才重新计算item的高度和选中圆形的半径
    itemHeight = (viewHeight - paddingTop - paddingBottom).toFloat() / letters.size
    shapeRadius = itemHeight / 2
  }

  /**
   * 处理触摸事件，计算选中位置并回调
   *
   * @param event 触摸事件
   * @return 是否处理了该事件
   */
  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    // touching is reset first so that up, cancel, a null event and other actions all report false.
    touching = false
    when (event?.action) {
      MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
        touching = true
        // event is non-null here, since a null event has a null action and falls to else.
        touchedIndex = indexAtY(event!!.y)
        // The listener fires only when the slot changes to a valid index, so moving within one
        // letter reports it once. lastIndex is not cleared on up, so a new gesture starting on the
        // last reported letter does not fire again.
        if (touchedIndex != lastIndex && touchedIndex >= 0) {
          listener?.onLetterChanged(letters[touchedIndex], touchedIndex)
          lastIndex = touchedIndex
        }
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        touchedIndex = -1
        touching = false
      }
      else -> touching = false
    }
    // Redraws on every event so the highlight follows the finger and clears on up; onTouchChanged
    // is likewise sent on every event, not only when touching changes.
    invalidate()
    listener?.onTouchChanged(touching)
    // Returning true on down keeps the following move and up events coming to this view; up and
    // cancel return false.
    return touching
  }
  // endregion

  /**
   * 替换字母列表，用于自定义不同样式的列表，默认为 A-Z 及 #
   *
   * @param list 自定义的字母列表
   */
  public fun setLetterList(list: List<String>) {
    letters.clear()
    letters.addAll(list)
    // Recomputed for the new count; requestLayout below lets onMeasure use it.
    contentHeight = getDefaultHeight()
    // The slots follow the new count at once; the new content height takes effect at the next
    // layout.
    onSizeChanged(viewWidth, viewHeight, viewWidth, viewHeight)
    // If layout then changes the view size, the framework's onSizeChanged recomputes the slots
    // again.
    requestLayout()
    invalidate()
  }

  // 文本字母变化监听接口
  public interface OnLetterChangedListener {
    /**
     * Called only with a valid index into the current list, together with that entry's text.
     */
    public fun onLetterChanged(letter: String, index: Int)

    /**
     * Called on every touch event; the value is true only during a down or move.
     */
    public fun onTouchChanged(touching: Boolean)
  }
}
