package com.melvoza.greasy.ui.main.viewmodel

import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.util.RetrofitErrorHelper

suspend inline fun MainViewModel.fetchTodoUnreadCount(): Int {
    val result = RetrofitErrorHelper.executeBody(todoApiService.getUnreadCount(getCurrentUserId()))
    return result?.data ?: 0
}
