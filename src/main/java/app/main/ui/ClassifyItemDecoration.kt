/*
 * Makes a grid list look like rounded white cards, one per section, where full-width rows are
 * section titles and narrower rows are that section's items. getItemOffsets reserves gaps above
 * titles, above a leading item row and below the rows it treats as the final row. onDrawOver then
 * paints white strips: a top-rounded strip of cornerRadius height above each title, a
 * bottom-rounded strip and a square filler beside rows whose next position has span size -1 or 3,
 * and a top strip above position 0 when it is an item. Both passes read the same groupSpacing and
 * cornerRadius.
 */
package app.main.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.valrinex.litchi.lib.common.utils.DensityUtils
import com.valrinex.litchi.lib.common.utils.DrawableUtils

class ClassifyItemDecoration : RecyclerView.ItemDecoration() {

  private companion object {
      val TAG: String = ClassifyItemDecoration::class.java.simpleName
  }

  // 每个分区间距
  private var groupSpacing = DensityUtils.dp2px(10f)

  // 圆角半径
  private var cornerRadius =  DensityUtils.dp2px(10f).toFloat()

  /**
   * Only reserves space; drawDividers paints into it. Titles get a top gap, item rows get a top
   * gap only in span group 0, and rows counted as the final row also get a bottom gap.
   */
  override fun getItemOffsets(
      outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
  ) {
      super.getItemOffsets(outRect, view, parent, state)
      if (parent.adapter is BaseBinderAdapter) {
          val adapter = parent.adapter as BaseBinderAdapter
          // A GridLayoutManager is required here; the cast throws for any other layout manager.
          val gridLayoutManager = parent.layoutManager as GridLayoutManager
          val itemPosition = parent.getChildAdapterPosition(view)
          // Positions below headerLayoutCount, or at or above data.size, keep the default zero offsets.
          if (itemPosition < adapter.headerLayoutCount || itemPosition >= adapter.data.size) {
              return
          }
          val spanCount = gridLayoutManager.spanCount
          val spanSize = gridLayoutManager.spanSizeLookup.getSpanSize(itemPosition)
          // The span group index is the grid row number counted from 0, so group 0 is the first
          // row of the list.
          val spanGroupIndex = gridLayoutManager.spanSizeLookup.getSpanGroupIndex(itemPosition, spanCount)
          // 是否为头部标题
          if (spanSize == spanCount) {
              // Full-width rows are titles. The first title gets only cornerRadius of top space,
              // which holds the rounded strip drawn above it. With 10dp for each value, the first
              // title gets 10dp and the group-1 title gets 20dp when headerLayoutCount > 0. Later titles get
              // 30dp, which also clears the bottom strip of the previous group.
              if (spanGroupIndex == 0) {
                  outRect.top = cornerRadius.toInt()
              } else if (adapter.headerLayoutCount > 0 && spanGroupIndex == 1) {
                  outRect.top = (groupSpacing + cornerRadius).toInt()
              } else {
                  outRect.top = (groupSpacing + cornerRadius * 2).toInt()
              }
          } else {
              // 第一组子项 设置top偏移
              if (spanGroupIndex == 0) {
                  // Item rows in group 0 only occur when the list starts with items instead of a
                  // title; they get the same gap as the group-1 title, 20dp with the 10dp
                  // defaults.
                  outRect.top = (groupSpacing + cornerRadius).toInt()
              } else {
                  outRect.top = 0
              }
              val spanIndex = gridLayoutManager.spanSizeLookup.getSpanIndex(itemPosition, spanCount)
              val totalCount = gridLayoutManager.itemCount
              // 最后一组子项 设置底部偏移
              val isLastGroup =
                  itemPosition >= totalCount - (gridLayoutManager.spanSizeLookup.getSpanIndex(totalCount - 1, spanCount) + 1)
              // The final row is taken to start spanIndex+1 positions before the end. With 20
              // positions and spanCount 3, if position 19 has span index 1, the cut-off is 18, so
              // positions 18 and 19 get a bottom gap of groupSpacing + cornerRadius / 2, 15dp with
              // the defaults. This matches the true last row only when those items each take one
              // span.
              if (isLastGroup) {
                  outRect.bottom = (groupSpacing + cornerRadius / 2).toInt()
              }
          }
      }
  }

  /**
  * 在[RecyclerView]内子项之上绘制
  */
 override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
     super.onDrawOver(c, parent, state)
     if (parent.adapter is BaseBinderAdapter) {
         // onDrawOver runs after the children are drawn, so the strips paint on top of any child
         // pixels they overlap.
         drawDividers(c, parent)
     }
 }

    /**
     * 绘制区间圆角背景
     *
     * @param canvas    画布
     * @param left      左边距
     * @param top       顶部距
     * @param right     右边距
     * @param bottom    底部距
     * @param drawable  圆角drawable
     */
    fun drawRect(
        canvas: Canvas, left: Int, top: Int, right: Int,
        bottom: Int, drawable: Drawable
    ) {
        // A Drawable paints within its current bounds, so setBounds has to come before draw.
        drawable.setBounds(left, top, right, bottom)
        drawable.draw(canvas)
    }

    /**
     * 绘制分区
     */
    private fun drawDividers(canvas: Canvas, parent: RecyclerView) {
        val adapter = parent.adapter as BaseBinderAdapter
        val left = parent.paddingLeft
        // Strips span the parent's width inside its horizontal padding, not the child's width.
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        // This walks child views, not adapter positions. Views whose adapter position is negative,
        // such as views being removed, are skipped, and so are views at or above data.size.
        for (i in adapter.headerLayoutCount until childCount) {
            val child = parent.getChildAt(i)
            val gridLayoutManager = parent.layoutManager as GridLayoutManager
            val position = parent.getChildAdapterPosition(child)
            if (position < 0 || position >= adapter.data.size) {
                continue
            }
            val spanCount = gridLayoutManager.spanCount
            val spanSize = gridLayoutManager.spanSizeLookup.getSpanSize(position)
            val spanIndex = gridLayoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
            // Full-width rows are titles and go to the else branch; only narrower rows can get
            // side fillers, bottom strips or a leading top strip.
            if (spanSize != spanCount) {
                val spanGroupIndex = gridLayoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount)
                // The lookup is asked about the next adapter position, so the last item queries
                // one position past the end.
                val nextSpanSize = gridLayoutManager.spanSizeLookup.getSpanSize(position + 1)
                //绘制子项间距
                if (spanIndex < spanCount - 1 && (nextSpanSize == -1 || nextSpanSize == 3)) {
                    val background = createBackground(-1)
                    drawRect(canvas, child.right, child.top, right, child.bottom, background)
                }
                //绘制尾部间距
                if (nextSpanSize == -1 || nextSpanSize == 3) {
                    val bottomBackground = createBackground(5)
                    drawRect(canvas, left, child.top + child.height, right, (child.top + child.height + cornerRadius).toInt(), bottomBackground)
                }
                //绘制头部间距
                if (spanGroupIndex == 0 && position == 0) {
                    val topBackground = createBackground(4)
                    drawRect(canvas, left, (child.top - cornerRadius).toInt(), right, child.top, topBackground)
                }
            } else {
                // Every title gets a top-rounded strip of cornerRadius height just above it,
                // inside the top gap reserved in getItemOffsets.
                val topBackground = createBackground(4)
                drawRect(canvas, left, (child.top - cornerRadius).toInt(), right, child.top, topBackground)
            }
        }
    }

    /**
     *
     * 创建背景形状：圆角
     *
     * @param type 圆角位置：0 左上，1 右上，2 右下，3 左下，4 上方两角，5 下方两角，6 全部，其他无圆角
     * @param color 颜色
     * @return 背景
     */
    fun createBackground(
        type: Int, color: Int = Color.WHITE
    ): Drawable {
        // Each array holds eight values, two per corner, in the order top-left, top-right,
        // bottom-right, bottom-left as the type list above names them. Any type outside 0 to 6,
        // such as the -1 used for fillers, gives zero radii. A new drawable is built on every
        // call, white unless a color is passed.
        val drawable: Drawable
        when (type) {
            0 -> {
                val topLeftRadius = floatArrayOf(
                    cornerRadius, cornerRadius, 0f, 0f, 0f, 0f,
                    0f, 0f
                )
                drawable = DrawableUtils.createRoundRectDrawableWithRadii(color, topLeftRadius)
            }

            1 -> {
                val topRightRadius = floatArrayOf(
                    0f, 0f, cornerRadius, cornerRadius, 0f, 0f,
                    0f, 0f
                )
                drawable = DrawableUtils.createRoundRectDrawableWithRadii(color, topRightRadius)
            }

            2 -> {
                val bottomRightRadius = floatArrayOf(
                    0f, 0f, 0f, 0f, cornerRadius, cornerRadius,
                    0f, 0f
                )
                drawable = DrawableUtils.createRoundRectDrawableWithRadii(color, bottomRightRadius)
            }

            3 -> {
                val bottomLeftRadius = floatArrayOf(
                    0f, 0f, 0f, 0f, 0f, 0f, cornerRadius,
                    cornerRadius
                )
                drawable = DrawableUtils.createRoundRectDrawableWithRadii(color, bottomLeftRadius)
            }

            4 -> {
                val topRadius = floatArrayOf(
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f,
                    0f, 0f
                )
                drawable = DrawableUtils.createRoundRectDrawableWithRadii(color, topRadius)
            }

            5 -> {
                val bottomRadius = floatArrayOf(
                    0f, 0f, 0f, 0f, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius
                )
                drawable = DrawableUtils.createRoundRectDrawableWithRadii(color, bottomRadius)
            }

            6 -> {
                val allRadius = floatArrayOf(
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius
                )
                drawable = DrawableUtils.createRoundRectDrawableWithRadii(color, allRadius)
            }

            else -> {
                val radius = floatArrayOf(
                    0f, 0f, 0f, 0f, 0f, 0f,
                    0f, 0f
                )
                drawable = DrawableUtils.createRoundRectDrawableWithRadii(color, radius)
            }
        }
        return drawable
    }
}
