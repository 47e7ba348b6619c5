/*
 * Fetches system tip data for the current user, giving null when executeBody returns nothing or
 * the body has no data.
 */
package com.melvoza.greasy.ui.main.viewmodel

import com.melvoza.greasy.http.api.model.SysTipData
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.util.RetrofitErrorHelper

suspend inline fun MainViewModel.fetchSysTipData(): SysTipData? {
    val result = RetrofitErrorHelper.executeBody(
        apiService.fetchSysTips(getCurrentUserId())
    )
    return result?.data
}
