/*
 * Defers one of two actions as a Runnable, casting the untyped target and payload only when it
 * runs.
 */
package com.melvoza.greasy.ui.dynamic.activity

import json.JsonHelper
import java.io.File

// 按 type 分派：0 为下载完成后的回调，其余为解析搜索结果并刷新选点页的两个列表。
class PostEventTask(val target: Any?, val payload: Any?, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> DownloadSuccessCallback.runSuccessCallback(target as (File) -> Unit, payload as File)
            else -> {
                val activity = target as PostEventChooseLocationActivity
                val json = payload as String
                val locationCallback = PostEventChooseLocationActivity.locationCallback
                // The same JSON is parsed twice, so each adapter gets its own list; a null parse
                // result is passed through as null.
                activity.searchTipAdapter.setNewInstance(JsonHelper.fromJson(json, PostEventChooseLocationActivity.JsonTypes.PoiItemListTypeTokenA()) as MutableList<PostEventChooseLocationActivity.PoiItem>?)
                val result = JsonHelper.fromJson(json, PostEventChooseLocationActivity.JsonTypes.PoiItemListTypeTokenB()) as MutableList<PostEventChooseLocationActivity.PoiItem?>?
                result?.add(0, null)
                activity.searchPoiItemAdapter.setNewInstance(result?.toMutableList())
            }
        }
    }
}
