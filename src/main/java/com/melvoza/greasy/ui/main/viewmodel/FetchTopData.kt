/*
 * Fetches the home top data for the current user, returning null when executeBody yields nothing
 * or the body carries no data.
 */
package com.melvoza.greasy.ui.main.viewmodel

import com.melvoza.greasy.http.api.model.HomeTopData
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.util.RetrofitErrorHelper

suspend inline fun MainViewModel.fetchTopData(): HomeTopData?{
        val result = RetrofitErrorHelper.executeBody(
                apiService.fetchHomeTopData(getCurrentUserId())
        )
        return result?.data
}
