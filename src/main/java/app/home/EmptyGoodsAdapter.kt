package app.home

import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * Declares no members and differs from BaseListAdapter only by implementing LoadMoreModule.
 */
class EmptyGoodsAdapter : BaseBinderAdapter(), LoadMoreModule
