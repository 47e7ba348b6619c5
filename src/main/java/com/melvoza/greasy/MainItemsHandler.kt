/*
 * Replaces the main list with a freshly loaded page. It ends the pull-to-refresh, swaps the
 * adapter data, then restyles the top bar for the new list position.
 */
package com.melvoza.greasy

import com.melvoza.greasy.http.api.model.MainItemData

class MainItemsHandler(private val activity: MainActivity) : (List<MainItemData>) -> Unit {
    override fun invoke(items: List<MainItemData>) {
        activity.apply {
            binding.contentMainBinding.refreshLayout.finishRefresh(1400, true, false)
            mainAdapter.setList(items)
            updateTopBarStyle(binding.contentMainBinding.recyclerView)
        }
    }
}
