/*
 * Writes a percentage such as 42 as "42%" into a progress label: type 0 targets a
 * DynamicMediaPreviewActivity fragment, and any other type targets a
 * CpSessionMessageMediaPreviewActivity. Being a Runnable, it can be posted to the main thread,
 * where view text must be set.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.melvoza.greasy.ui.history.activity.CpSessionMessageMediaPreviewActivity

class ProgressTextRunnable(val progress: Int, val type: Int, val target : Any) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val fragment = target as DynamicMediaPreviewActivity.MediaPreviewFragment
                val `val` = "$progress%"
                fragment.binding.progressView.text = `val`
            }
            else -> {
                val activity = target as CpSessionMessageMediaPreviewActivity
                val `val` = "$progress%"
                activity.binding.progressView.text = `val`
            }
        }

    }
}
