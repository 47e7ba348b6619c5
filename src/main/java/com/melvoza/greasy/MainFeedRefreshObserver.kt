/*
 * Refreshes the main view model when the observed value is true, using the activity passed in. The
 * type chosen at construction decides whether the background is redisplayed after the refresh or
 * the feed list is scrolled to the top first.
 */
package com.melvoza.greasy

import androidx.lifecycle.Observer

class MainFeedRefreshObserver(private val activity: MainActivity, private val type: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // Both types act only on true and throw on null. Type 0 also redisplays the background,
        // and other types scroll to the top before refreshing.
        when(type) {
            0 -> {
                if (t as Boolean) {
                    activity.run {
                        mainViewModel.refresh()
                        displayBackground()
                    }
                }
            }
            else -> {
                if (t as Boolean) {
                    activity.run {
                        // The scroll starts before the refresh call, so the list moves toward
                        // position 0 while new data is requested.
                        binding.contentMainBinding.recyclerView.smoothScrollToPosition(0)
                        mainViewModel.refresh()
                    }
                }
            }
        }
    }
}
