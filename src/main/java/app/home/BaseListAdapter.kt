package app.home

import com.chad.library.adapter.base.BaseBinderAdapter

/**
 * Declares no members of its own, so all behavior comes from BaseBinderAdapter.
 */
class BaseListAdapter : BaseBinderAdapter()
