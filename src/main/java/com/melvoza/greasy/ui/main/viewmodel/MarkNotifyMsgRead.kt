/*
 * Marks a notice as read and tells markNotifyMsgRead whether that worked.
 */
package com.melvoza.greasy.ui.main.viewmodel

import com.melvoza.greasy.http.api.model.NotifyMessage
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.util.RetrofitErrorHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainViewModel.readNotifyMsgSuccess(type: Int, notifyMsg: NotifyMessage): Boolean {
    // A message without server ids is only flagged locally, no request is sent
    if (type == 0 && notifyMsg.mtype == 101 && notifyMsg.id < 0 && notifyMsg.dataId < 0) {
        // skipUpdateCheck is set in place of a request, and the call still reports true.
        skipUpdateCheck = true
        return true
    }
    val result = RetrofitErrorHelper.executeBody(
            notifyMsgApiService.markReaded(
                    getCurrentUserId(),
                    type,
                    if (type == 0) notifyMsg.id else notifyMsg.dataId
            )
    )
    // A null result gives false.
    return result?.code == 100
}

/**
 * Reloads the latest system notice only after a successful read; on failure it stays as is.
 */
suspend fun MainViewModel.markNotifyMsgRead(type: Int, notifyMsg: NotifyMessage) {
    // The check and any request run on the IO dispatcher; the reload then runs back on the
    // caller's context.
    val readSuccess = withContext(Dispatchers.IO) { readNotifyMsgSuccess(type, notifyMsg) }
    if (readSuccess) {
        loadLatestOneSysNotify()
    }
}
