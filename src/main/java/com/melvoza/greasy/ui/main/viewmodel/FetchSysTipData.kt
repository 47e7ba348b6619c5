package com.melvoza.greasy.ui.main.viewmodel

import com.melvoza.greasy.http.api.model.SysTipData
import com.melvoza.greasy.persistence.database.getDbLoginUserId
import com.melvoza.greasy.util.RetrofitErrorHelper

suspend inline fun MainViewModel.fetchSysTipData(): SysTipData? {
    val result = RetrofitErrorHelper.executeBody(
        apiService.getSysTipData(getDbLoginUserId())
    )
    return result?.data
}
