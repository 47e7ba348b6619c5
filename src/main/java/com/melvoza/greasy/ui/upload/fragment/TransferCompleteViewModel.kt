/*
 * Holds one LiveData of upload records for the finished tab of the transfer list.
 */
package com.melvoza.greasy.ui.upload.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.FileUploadInfo

/**
 * The "done" tab of the transfer list: the current user's uploads in state 0 (success), newest
 * first, as the DAO's observePending query gives them.
 */
class TransferCompleteViewModel : ViewModel() {
    /**
     * The query runs once, when the ViewModel is created, so every observer, including a recreated
     * fragment, shares this LiveData instead of starting a new query.
     */
    private val completedList: LiveData<List<FileUploadInfo>> = getDatabase().fileUploadDao.observePending()

    fun getCompletedList(): LiveData<List<FileUploadInfo>> = completedList
}
