package com.melvoza.greasy.ui.dynamic.activity

object DynamicMessageAdapterFactory: () -> DynamicDetailActivity.DynamicMessageAdapter {

    /**
     * Each call returns a new adapter whose load-more neither loads by itself nor loads when the
     * list doesn't fill the screen.
     */
    override fun invoke(): DynamicDetailActivity.DynamicMessageAdapter =
        DynamicDetailActivity.DynamicMessageAdapter().apply {
            loadMoreModule.isAutoLoadMore = false
            loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        }

}
