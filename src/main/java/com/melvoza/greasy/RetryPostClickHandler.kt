/*
 * Retries a pending upload whenever the bound view is clicked, by calling postDynamicData on the
 * shared instance that PostDynamicDataHelper holds.
 */
package com.melvoza.greasy

import android.view.View
import com.melvoza.greasy.ui.upload.service.PostDynamicDataHelper
import kotlin.jvm.internal.Lambda

/**
 * Stateless object that starts posting the pending dynamic data through the shared helper.
 */
internal object RetryPostClickHandler : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        PostDynamicDataHelper.holder.getInstance().postDynamicData()
    }
}
