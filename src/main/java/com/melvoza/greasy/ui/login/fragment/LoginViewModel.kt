/*
 * Holds the logged-in user as LiveData, which stays empty until setUser is called.
 */
package com.melvoza.greasy.ui.login.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melvoza.greasy.persistence.entity.User

class LoginViewModel : ViewModel() {
    val user by lazy { MutableLiveData<User>() }

    fun setUser(user: User) {
        // Assigning value this way must happen on the main thread.
        this.user.value = user
    }
}
