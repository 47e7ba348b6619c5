/*
 * Forwards upload progress to listeners that ZoneProviderRegistry holds by zone and object key,
 * posting each update to the main handler. Once an upload reaches 100 percent, it unregisters that
 * listener and drops the zone when no listeners remain.
 */
package com.melvoza.greasy.ui.miss

import android.text.TextUtils
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import app.util.ProgressListener
import app.util.ZoneCacheRunnable
import app.util.ZoneProviderRegistry

class UploadProgressHandler(private val transformType: Int) : OSSProgressCallback<ResumableUploadRequest> {

    override fun onProgress(request: ResumableUploadRequest, currentSize: Long, totalSize: Long) {
        val objectKey: String = request.objectKey
        val zoneListeners = ZoneProviderRegistry.zoneListeners
        for (entry in zoneListeners.entries) {
            val zone = entry.key
            // listener registered for this zone and object key, if any
            val listener: ProgressListener? =
                if ((!TextUtils.isEmpty(zone) || !TextUtils.isEmpty(objectKey)) && zoneListeners[zone] != null) {
                    if (zoneListeners[zone]!![objectKey] != null) zoneListeners[zone]?.get(objectKey) else null
                } else null
            if (listener != null) {
                // The percentage is truncated, so 512 of 1024 bytes gives 50; a totalSize of 0
                // makes the float division infinite or NaN, which toInt turns into Int.MAX_VALUE
                // or 0.
                val progress = (currentSize * 1.0f / totalSize * 100.0f).toInt()
                val isFinish = progress >= 100
                ZoneProviderRegistry.mainHandler.post(ZoneCacheRunnable(listener, zone, objectKey, isFinish, progress, currentSize, totalSize))
                // Removing the key after the final post means later callbacks for the same object
                // find no listener.
                if (isFinish) {
                    if (!TextUtils.isEmpty(zone) && !TextUtils.isEmpty(objectKey) && zoneListeners.containsKey(zone)) {
                        zoneListeners[zone]!!.remove(objectKey)
                        if (zoneListeners[zone]!!.size <= 0) zoneListeners.remove(zone)
                    }
                }
            }
        }
    }

}
