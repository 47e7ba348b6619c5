/*
 * Forwards the list adapter's load-more callback to MainActivity's view model and holds no state
 * of its own.
 */
package com.melvoza.greasy

import com.chad.library.adapter.base.listener.OnLoadMoreListener as LoadMoreListener

/**
 * [MainActivity]内部使用的[LoadMoreListener]
 */
class MainLoadMoreListener(
        val activity: MainActivity
) : LoadMoreListener {

    override fun onLoadMore() {
        activity.mainViewModel.loadMore()
    }
}
