package adapter.diff

import androidx.recyclerview.widget.ListUpdateCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

/** Forwards list updates to the adapter, offset by its header count. */
internal class AdapterListUpdateCallback(private val mAdapter: BaseQuickAdapter<*, *>) :
    ListUpdateCallback {
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        // Diff positions are shifted by the header count to get adapter positions; with one header,
        // diff position 0 notifies adapter position 1.
        mAdapter.notifyItemRangeChanged(position + mAdapter.headerLayoutCount, count, payload)
    }

    override fun onInserted(position: Int, count: Int) {
        mAdapter.notifyItemRangeInserted(position + mAdapter.headerLayoutCount, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        // Both ends get the same offset, so the move distance is unchanged.
        mAdapter.notifyItemMoved(fromPosition + mAdapter.headerLayoutCount, toPosition + mAdapter.headerLayoutCount)
    }

    override fun onRemoved(position: Int, count: Int) {

        // One extra item is removed when the load-more module has a load-more view and the adapter is empty
        mAdapter.notifyItemRangeRemoved(
            position + mAdapter.headerLayoutCount, count + if ((mAdapter is LoadMoreModule && mAdapter.loadMoreModule.hasLoadMoreView()) && mAdapter.itemCount == 0) 1 else 0
        )
    }
}
