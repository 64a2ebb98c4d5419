/*
 * Builds the load-more footer in code: a 40 dp FrameLayout holding four full-size TextViews, one
 * per state, all hidden at first. The four getters find these views by tag, and BaseLoadMoreView
 * shows the one that matches the adapter's load state.
 */
package app.widget

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valrinex.litchi.lib.common.utils.dp2px

/**
 * The list footer for load-more: one line of grey text per state (loading, more, no more,
 * failed). BaseLoadMoreView.convert shows the one for the adapter's state; a tap on "more" or
 * "failed" loads again.
 */
class LoadMoreFooter : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View {
        val root = FrameLayout(parent.context)
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.dp2px(40))
        // Each pair sets one state's text. All four views overlap in the same frame, so only their
        // visibility decides which one shows.
        listOf(
            TAG_LOADING to "加载中…",
            TAG_COMPLETE to "点击加载更多",
            TAG_END to "没有更多了",
            TAG_FAIL to "加载失败，点击重试"
        ).forEach { (tag, text) ->
            root.addView(TextView(parent.context).apply {
                this.tag = tag
                this.text = text
                textSize = 12f
                setTextColor(0xFF999999.toInt())
                gravity = Gravity.CENTER
                // Hidden at first; the base class makes one visible per state.
                visibility = View.GONE
            }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        return root
    }

    /**
     * The tags must stay distinct, so that each lookup returns its own TextView.
     */
    override fun getLoadingView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(TAG_LOADING)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(TAG_COMPLETE)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(TAG_END)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(TAG_FAIL)

    /**
     * Private tag strings shared by getRootView and the getters.
     */
    private companion object {
        const val TAG_LOADING = "load_more_loading"
        const val TAG_COMPLETE = "load_more_complete"
        const val TAG_END = "load_more_end"
        const val TAG_FAIL = "load_more_fail"
    }
}
