/*
 * Runnable singleton that calls postDynamicData on the PostDynamicDataHelper instance taken from
 * its holder.
 */
package com.melvoza.greasy

import com.melvoza.greasy.ui.upload.service.PostDynamicDataHelper

internal object PostDynamicDataTask : Runnable {
    override fun run() {
        PostDynamicDataHelper.holder.getInstance().postDynamicData()
    }
}
