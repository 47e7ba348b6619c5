/*
 * An object click handler that drops the pending post held by PostDynamicDataHelper: it disposes
 * the upload subscription, clears the uploading flag and pending data, deletes the saved copy with
 * a synchronous commit, then reports onStop to the helper's listener.
 */
package com.melvoza.greasy

import android.view.View
import androidx.core.content.edit
import com.melvoza.greasy.ui.upload.service.PostDynamicDataHelper
import kotlin.jvm.internal.Lambda

internal object CancelPostClickHandler : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        val helper = PostDynamicDataHelper.holder.getInstance()
        // Dispose first so an in-flight upload cannot write back after the reset.
        helper.observer?.dispose()
        helper.observer = null
        helper.uploading = false
        helper.pendingData = null
        // 清除本地缓存的待发布动态
        getUserPreferences().edit(commit = true) {
            remove("post_dynamic_data")
        }
        helper.listener?.onStop()
    }
}
