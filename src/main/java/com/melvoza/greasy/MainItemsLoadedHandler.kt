/*
 * Appends a load-more page to the adapter and closes the load-more cycle. A null or empty page
 * also signals that no further pages exist.
 */
package com.melvoza.greasy

import com.melvoza.greasy.http.api.model.MainItemData

class MainItemsLoadedHandler(private val activity: MainActivity) : (List<MainItemData>?) -> Unit {
    override fun invoke(items: List<MainItemData>?) {
        items?.takeIf { it.isNotEmpty() }?.let {
            activity.mainAdapter.addData(it)
        }
        // Completion is reported on every call, before any end signal.
        activity.mainAdapter.loadMoreModule.loadMoreComplete()
        if (items.isNullOrEmpty()) {
            activity.mainAdapter.loadMoreModule.loadMoreEnd()
        }
    }
}
