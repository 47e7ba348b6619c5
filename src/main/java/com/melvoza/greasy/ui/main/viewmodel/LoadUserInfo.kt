/*
 * Loads the current user's profile, stores it through updateUser and publishes it to _userData.
 */
package com.melvoza.greasy.ui.main.viewmodel

import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.database.updateUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun MainViewModel.loadUserInfo(){
        try {
            // blockingFirst waits on the stream, so it runs on the IO dispatcher; any thrown error
            // skips the assignment and leaves _userData unchanged.
            val resData = withContext(Dispatchers.IO) { eventService.getUserInfoById(getCurrentUserId()).blockingFirst() }
            // A code other than 100 publishes null.
            _userData.value =
                    if (resData.code == 100) {
                        resData.data?.let {
                            updateUser(it)
                        }
                        resData.data
                    } else {
                        null
                    }
        } catch (t: Throwable) {
        }
}
