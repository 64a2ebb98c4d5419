/*
 * Scales each ViewPager2 page by its distance from the centre, so the neighbours of the current
 * banner look smaller.
 */
package app.main.ui

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.min

/**
 * Page transformer of the record banner: the centred page is drawn at maxScale and its
 * neighbours shrink towards minScale the further they sit from the centre (one page away and
 * beyond: minScale), pivoting on the edge that faces the centre. mode 0 pages horizontally, any
 * other value vertically. The caller passes 0f for the third and fifth values; their meaning is
 * not known, so they only keep the constructor's form.
 */
class BannerScaleTransformer(
    private val mode: Int,
    private val minScale: Float,
    @Suppress("unused") private val third: Float,
    private val maxScale: Float,
    @Suppress("unused") private val fifth: Float
) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // The scale falls linearly with distance, capped at one page. With maxScale 1 and minScale
        // 0.8, position 0.5 gives 0.9 and position -2 gives 0.8.
        val scale = maxScale - (maxScale - minScale) * min(abs(position), 1f)
        if (mode == 0) {
            page.pivotY = page.height / 2f
            // A page left of centre (negative position) pivots on its right edge; a page on the
            // right pivots on its left edge.
            page.pivotX = if (position < 0) page.width.toFloat() else 0f
        } else {
            page.pivotX = page.width / 2f
            page.pivotY = if (position < 0) page.height.toFloat() else 0f
        }
        page.scaleX = scale
        page.scaleY = scale
    }
}
