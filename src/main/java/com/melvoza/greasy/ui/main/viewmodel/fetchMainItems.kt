/*
 * Loads one page of the current user's main items, paged by pageIndex and pageSize.
 */
package com.melvoza.greasy.ui.main.viewmodel

import com.melvoza.greasy.http.api.model.MainItemData
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.util.RetrofitErrorHelper

internal suspend fun MainViewModel.fetchMainItems(): List<MainItemData>? {
    val result = RetrofitErrorHelper.executeBody(
        apiService.fetchMainItems(getCurrentUserId(), pageIndex, pageSize)
    )
    // Cleared whether or not a body arrived; a null result returns null.
    isRefreshing = false
    return result?.data
}
