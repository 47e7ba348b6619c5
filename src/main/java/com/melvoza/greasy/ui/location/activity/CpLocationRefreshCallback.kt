/*
 * Same copy of the CP fields as CpLocationCallback, followed by a redraw of the location views. It
 * leaves the nav card and bubble messages untouched.
 */
package com.melvoza.greasy.ui.location.activity

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.entity.LocationShared
import com.melvoza.greasy.util.BaseRx2Subscriber

internal class CpLocationRefreshCallback(private val shared: LocationShared, private val activity: WhereLocationActivity) : BaseRx2Subscriber<BaseResult<LocationShared>>() {
    override fun onSuccess(response: BaseResult<LocationShared>?) {
        // Responses that are null or have a code other than 100 are dropped without a log. A
        // code-100 response with null data throws at the !!.
        if (response != null && response.code == 100) {
            shared.cpState = response.data!!.cpState
            shared.cpLng = response.data!!.cpLng
            shared.cpLat = response.data!!.cpLat
            shared.cpAvatarUrl = response.data!!.cpAvatarUrl
            shared.cpAddress = response.data!!.cpAddress
            shared.cpLastUpdateTime = response.data!!.cpLastUpdateTime

            // Runs after all six fields are assigned, so the redraw sees the whole update.
            activity.refreshLocationViews()
        }
    }

    override fun onError(e: Throwable) {
        val logger = timber.log.Timber.Forest
        logger.tag("WhereLocationActivity")
        logger.e(e)
    }
}
