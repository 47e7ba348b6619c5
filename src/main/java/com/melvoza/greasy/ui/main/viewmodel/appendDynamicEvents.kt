/*
 * Fetches the current user's dynamic events and appends them to the caller's list.
 */
package com.melvoza.greasy.ui.main.viewmodel

import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.util.RetrofitErrorHelper

suspend fun MainViewModel.appendDynamicEvents(list: MutableList<DynamicEvent>) {
    val result = RetrofitErrorHelper.executeBody(
        apiService.fetchCategoryList(getCurrentUserId())
    )
    // A null result or any code besides 100 leaves the list untouched.
    if (result?.code == 100) {
        list.addAll(result.data)
    }
}
