/*
 * Finishes an avatar upload: when a result exists it clears avatarFile on the activity and passes
 * the uploaded object's key to uploadSuccess.
 */
package com.melvoza.greasy.ui.login

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

internal class UploadSuccessRunnable(
    val result: PutObjectResult?,
    val activity: LoginUserInfoCompletionActivity,
    val uploadSuccess: (url: String) -> Unit,
    val request: PutObjectRequest?
) :
    Runnable {
    override fun run() {
        if (result != null) {
            activity.apply {
                avatarFile = null
                // If request is null, uploadSuccess receives the text "null".
                uploadSuccess(request?.objectKey.toString())
            }
        }
    }
}
