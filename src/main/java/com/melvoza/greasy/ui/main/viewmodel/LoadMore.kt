/*
 * Requests one page of main items using the view model's pageIndex and pageSize, which this
 * function reads but never changes.
 */
package com.melvoza.greasy.ui.main.viewmodel

import com.melvoza.greasy.http.api.model.MainItemData
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.util.RetrofitErrorHelper

suspend inline fun MainViewModel.fetchMoreItems(): List<MainItemData> ?{
        val result = RetrofitErrorHelper.executeBody(
                apiService.fetchMainItems(
                        getCurrentUserId(),
                        pageIndex,
                        pageSize
                )
        )
        // Only code 100 with non-null data yields a list; any other code gives null even when data
        // is present.
        if (result?.code == 100 && result.data != null) {
            return result.data
        } else {
            return null
        }
}
