/*
 * Appends each load-more page of gallery groups to the home adapter and finishes the current load.
 * Example: pages of 20, 20 and 0 groups add 40 groups, and the empty third page also marks the end
 * of the data.
 */
package com.melvoza.greasy.ui.gallery.activity

import com.melvoza.greasy.persistence.entity.GalleryGroup

/**
 * 滑动加载数据
 */

internal class GalleryHomeMoreGroupsObserver(
    private val activity: GalleryHomeActivity,
) : (List<GalleryGroup>?) -> Unit {

    override fun invoke(items: List<GalleryGroup>?) {
        //添加新的数据
        if (!items.isNullOrEmpty()) {
            activity.groupAdapter.addData(items)
        }
        // Completion is signalled on every page; a null or empty page also calls loadMoreEnd() on the
        // module.
        activity.groupAdapter.loadMoreModule.loadMoreComplete()
        if (items.isNullOrEmpty()) {
            activity.groupAdapter.loadMoreModule.loadMoreEnd()
        }
    }
}
