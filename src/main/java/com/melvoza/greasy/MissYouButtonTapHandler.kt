/*
 * Handles taps on the home header's miss-you button, which reports whether a tap was single or
 * double. A double tap sends a rose request through the activity's API service, or opens the
 * binding screen when getUnreadCountText gives null. A single tap opens the record screen. The
 * request is tracked in the activity's pollObserver, so overlapping sends are dropped, and its
 * result goes to MissYouSendSuccessCallback or MissYouErrorCallback. Every double tap that passes
 * the limit check and has a partner also plays the effect, the sound and the fade animation.
 */
package com.melvoza.greasy

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.database.getUnreadCountText
import com.melvoza.greasy.persistence.entity.MissYouBean
import com.melvoza.greasy.ui.account.activity.CpRelationActivity
import com.melvoza.greasy.ui.miss.MissYouActivity
import com.melvoza.greasy.ui.miss.helper.LocationHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Lambda

internal class MissYouButtonTapHandler(private val activity: MainActivity) : Lambda<Unit>(2), Function2<View, Boolean, Unit> {
    /**
     * A double click sends a rose, and a single click opens the record screen. Both are blocked
     * while the limit progress view is showing.
     */
    override fun invoke(view: View, doubleClick: Boolean) {
        // 1分钟内只能发送一次
        if (activity.bindingHeader.missYouLimitedProgressView.visibility == View.VISIBLE) {
            activity.tipDialog.displayMessage("1分钟后，才可再次发送想你", 4, 2000L)
            return
        }
        if (doubleClick) {
            // A null result leads to the binding screen instead of sending.
            if (getUnreadCountText() != null) {
                // emit is called eight times on every accepted double tap, before and independent
                // of the in-flight check below.
                repeat(8) {
                    activity.bindingHeader.roseEffect.emit()
                }
                // Only one send request runs at a time. While pollObserver is live, the request is
                // skipped, but the effects below still play.
                if (activity.pollObserver == null || activity.pollObserver!!.isDisposed) {
                    val missYouBean = MissYouBean(getCurrentUserId(), 1)
                    // Location fields stay unset when no geocoder result is cached.
                    LocationHelper.lastGeocoder?.let { geocoder ->
                        missYouBean.city = geocoder.city ?: ""
                        missYouBean.province = geocoder.province ?: ""
                        // The geocoder's county is stored as the bean's district.
                        missYouBean.district = geocoder.county ?: ""
                        // Without a POI, the address falls back to city followed by county, joined
                        // with no separator.
                        missYouBean.address = if (TextUtils.isEmpty(geocoder.poi)) {
                            // For example, a city of A and a county of B give the address AB.
                            val builder = StringBuilder()
                            builder.append(geocoder.city)
                            builder.append(geocoder.county)
                            builder.toString()
                        } else {
                            // The !! holds because isEmpty just returned false, and isEmpty also
                            // returns true for null.
                            geocoder.poi!!
                        } // 地理位置
                        missYouBean.latitude = geocoder.latitude
                        missYouBean.longitude = geocoder.longitude
                    }
                    // roseNum is set after the location block, so it is 3 whether or not a
                    // location was cached.
                    missYouBean.roseNum = 3
                    // Storing the Disposable lets the check above see a request still in flight.
                    // The request runs on the io scheduler, and both callbacks run on the main
                    // thread.
                    activity.pollObserver = activity.apiService.postMissYou(missYouBean)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MissYouSendSuccessCallback, MissYouErrorCallback(activity))
                }
                // Playback needs both a created pool and a loaded sound id. If either is missing,
                // the sound is skipped silently.
                val soundPoolHolder = activity.soundPoolHolder
                val soundPool = soundPoolHolder.soundPool
                if (soundPool != null) {
                    val soundId = soundPoolHolder.soundId
                    // A soundId of zero is treated as nothing loaded, so playback is skipped.
                    if (soundId != 0) {
                        val volume = soundPoolHolder.volume
                        // Both channels use the stored volume, with priority 1, no loop (0) and
                        // normal rate (1.0).
                        soundPool.play(soundId, volume, volume, 1, 0, 1.0F)
                    }
                }
                with(activity.binding.flMissYouAnim) {
                    val animatorSet = AnimatorSet()
                    // All four animators start together and share the 500 ms duration.
                    animatorSet.playTogether(
                        ObjectAnimator.ofFloat(this, View.ALPHA, 0F, 1F),
                        ObjectAnimator.ofFloat(activity.binding.textView, View.SCALE_X, 0F, 1F),
                        ObjectAnimator.ofFloat(activity.binding.textView, View.SCALE_Y, 0F, 1F),
                        ObjectAnimator.ofFloat(this, View.ALPHA, 1F, 0F)
                    )
                    // A linear interpolator keeps the alpha and scale changes at a constant speed
                    // across the whole set.
                    animatorSet.interpolator = LinearInterpolator()
                    animatorSet.duration = 500
                    // The same view is passed as both listener arguments.
                    animatorSet.addListener(FrameAnimatorListener(activity, this, this))
                    animatorSet.start()
                }
            } else { // 绑定cp
                CpRelationActivity.Launcher.start(activity)
            }
        } else {
            activity.startActivity(Intent(activity, MissYouActivity::class.java).putExtra("isFromMissYouRecord", false))
        }
    }
}
