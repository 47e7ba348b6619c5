/*
 * Starts a pull-to-refresh for NotifyMessageFragment by showing the spinner and asking its view
 * model to reload the fragment's current tab.
 */
package com.melvoza.greasy.ui.account.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class NotifyMessageRefreshListener(val fragment: NotifyMessageFragment) :
        SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.binding.refreshLayout.isRefreshing = true
        fragment.viewModel.onRefresh(fragment.tabType)
    }
}
