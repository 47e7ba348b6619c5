/*
 * Fetches the current user's latest notice and picks the single message to show.
 */
package com.melvoza.greasy.ui.main.viewmodel

import com.melvoza.greasy.http.api.model.NotifyMessage
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.util.RetrofitErrorHelper

suspend inline fun MainViewModel.fetchLatestOneSysNotify(): NotifyMessage? {
    val result = RetrofitErrorHelper.executeBody(notifyMsgApiService.fetchLatestNews(getCurrentUserId()))
    // A type-101 server message wins; otherwise getCheckVerUpdateNotifyMessage() is tried, and
    // only if that is null is any other server message returned.
    return result?.data?.takeIf { it.mtype == 101 } ?: getCheckVerUpdateNotifyMessage() ?: result?.data
}
