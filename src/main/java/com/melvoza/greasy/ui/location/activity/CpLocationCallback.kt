/*
 * Handles the result of a CP location request. On a code-100 response it copies the CP fields into
 * shared, sets the nav card's visibility, and then refreshes the location views and bubble
 * messages. Errors are only logged.
 */
package com.melvoza.greasy.ui.location.activity

import android.view.View
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.entity.LocationShared
import com.melvoza.greasy.util.BaseRx2Subscriber

internal class CpLocationCallback(private val shared: LocationShared, private val activity: WhereLocationActivity) : BaseRx2Subscriber<BaseResult<LocationShared>>() {
    override fun onSuccess(response: BaseResult<LocationShared>?) {
        // Any other code, or a null response, is ignored. When the code is 100, data must be
        // non-null, or the !! throws.
        if (response != null && response.code == 100) {
            shared.cpState = response.data!!.cpState
            shared.cpLng = response.data!!.cpLng
            shared.cpLat = response.data!!.cpLat
            shared.cpAvatarUrl = response.data!!.cpAvatarUrl
            shared.cpAddress = response.data!!.cpAddress
            shared.cpLastUpdateTime = response.data!!.cpLastUpdateTime

            val locationShared = activity.locationShared
            // The nav card shows only when the activity's state is loaded, CP location is open and
            // lastLatLng is known.
            activity.binding.cvLocationNav.visibility =
                if (locationShared != null && locationShared.isCPLocationOpen && activity.lastLatLng != null) View.VISIBLE else View.GONE

            activity.refreshLocationViews()

            activity.refreshBubbleMessages()
        }
    }

    override fun onError(e: Throwable) {
        // The Timber tag applies to the next log call, so tag must come before e.
        val logger = timber.log.Timber.Forest
        logger.tag("WhereLocationActivity")
        logger.e(e)
    }
}
