package adapter.diff

import androidx.recyclerview.widget.ListUpdateCallback
import c4.j_2

/** Forwards list updates to the adapter, offset by its E() count. */
internal class AdapterListUpdateCallback(private val mAdapter: j_2<*, *>) :
    ListUpdateCallback {
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        // Diff positions are shifted by E() to get adapter positions; with E() = 1, diff position
        // 0 notifies adapter position 1.
        mAdapter.notifyItemRangeChanged(position + mAdapter.E(), count, payload)
    }

    override fun onInserted(position: Int, count: Int) {
        mAdapter.notifyItemRangeInserted(position + mAdapter.E(), count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        // Both ends get the same offset, so the move distance is unchanged.
        mAdapter.notifyItemMoved(fromPosition + mAdapter.E(), toPosition + mAdapter.E())
    }

    override fun onRemoved(position: Int, count: Int) {

        // One extra item is removed when the load-more module reports m() and the adapter is empty
        mAdapter.notifyItemRangeRemoved(
            position + mAdapter.E(), count + if (mAdapter.J()?.m() == true && mAdapter.itemCount == 0) 1 else 0
        )
    }
}
