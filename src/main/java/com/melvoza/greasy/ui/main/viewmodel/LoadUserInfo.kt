package com.melvoza.greasy.ui.main.viewmodel

import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.database.updateUser

suspend inline fun MainViewModel.loadUserInfo(){
        try {
            val resData = eventService.getUserInfoById(getCurrentUserId()).a()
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
