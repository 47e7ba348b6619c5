package com.melvoza.greasy.ui.main.viewmodel

import com.melvoza.greasy.http.api.model.NotifyMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reloads the latest system notice only after a successful read; on failure it stays as is.
 */
suspend fun MainViewModel.markNotifyMsgRead(type: Int, notifyMsg: NotifyMessage) {
    val readSuccess = withContext(Dispatchers.IO) { readNotifyMsgSuccess(type, notifyMsg) }
    if (readSuccess) {
        loadLatestOneSysNotify()
    }
}
