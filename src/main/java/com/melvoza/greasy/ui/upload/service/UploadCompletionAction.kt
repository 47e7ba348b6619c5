package com.melvoza.greasy.ui.upload.service

import androidx.core.content.edit
import com.melvoza.greasy.getUserPreferences
import com.melvoza.greasy.toJson2
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.persistence.entity.UploadState
import io.reactivex.functions.Action

class UploadCompletionAction constructor(
    private val dynamicData: DynamicData,
    private val onSuccessCallback: () -> Unit,
    private val onFailureCallback: (String?) -> Unit
) : Action {
    /**
     * Any file not yet SUCCESS, including FAIL, means no post, and the upload is reported failed.
     * The state is saved first, so the stored JSON shows every file uploaded.
     */
    override fun run() {
        if (dynamicData.picList.any { it.uploadState != UploadState.SUCCESS }) {
            onFailureCallback("上传失败")
            return
        }
        if (dynamicData.feeList.any { it.uploadState != UploadState.SUCCESS }) {
            onFailureCallback("上传失败")
            return
        }
        val sharedPref = getUserPreferences()
        sharedPref.edit(commit = true) {
            putString("post_dynamic_data", dynamicData.toJson2())
        }
        onSuccessCallback()
    }
}
