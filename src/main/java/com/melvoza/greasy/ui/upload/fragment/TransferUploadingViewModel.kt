/*
 * Exposes the DAO's live list of in-progress uploads to the UI. A nested factory builds the view
 * model with that DAO.
 */
package com.melvoza.greasy.ui.upload.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melvoza.greasy.persistence.dao.FileUploadInfoDao
import com.melvoza.greasy.persistence.entity.FileUploadInfo

class TransferUploadingViewModel(private val dataSource: FileUploadInfoDao): ViewModel(){

   /**
    * Fetched once, when the view model is constructed, and the same LiveData is then shared by
    * every observer.
    */
   private val _uploadingList : LiveData<MutableList<FileUploadInfo>> = dataSource.observeUploading()
    val uploadingList:LiveData<MutableList<FileUploadInfo>> get() = _uploadingList

    class ViewModelFactory(private val dataSource: FileUploadInfoDao) : ViewModelProvider.Factory {
        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts TransferUploadingViewModel or any supertype of it.
            if (modelClass.isAssignableFrom(TransferUploadingViewModel::class.java)) {
                return TransferUploadingViewModel (dataSource) as T
            }
            // Any other requested class ends creation with this exception.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

}
