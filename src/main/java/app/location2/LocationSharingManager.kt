/*
 * Tracks the device location through the platform LocationManager and, unless in one-shot mode,
 * uploads each fix to the share-location API while a locally stored LocationShared record says
 * sharing is open. Callers get one process-wide instance from getInstance and must call
 * startLocationUpdates first, which checks permission and providers and registers this object as
 * the listener. Each onLocationChanged passes the fix to the callback, rereads the stored record,
 * stops sharing once a set end time has passed, and otherwise posts the position. A reply with
 * code 100 copies the cp fields back into the record. stopSharing and release unregister the
 * listener and drop the held instance.
 */
package app.location2

import io.reactivex.schedulers.Schedulers
import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.text.TextUtils
import androidx.core.content.PermissionChecker
import api.ShareLocationApi
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.getAppPreferences
import com.melvoza.greasy.http.api.model.PostShareLocation
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.database.getOrCreateLocationShared
import com.melvoza.greasy.persistence.database.saveLocationShared
import com.melvoza.greasy.persistence.entity.LocationShared
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.util.BaseRx2Subscriber
import app.net.crypto.ServiceFactory
import org.joda.time.DateTime

/**
 * Lint is silenced because startLocationUpdates checks ACCESS_FINE_LOCATION itself and returns
 * before any location call when it is missing.
 */
@SuppressLint("MissingPermission")
class LocationSharingManager : LocationListener {


    companion object InstanceHolder {

        /**
         * The first check reads the volatile field without locking, and the lock is taken only
         * while it is null. The second check inside the lock stops two racing threads from each
         * building a manager.
         */
        fun getInstance(): LocationSharingManager =
            instance ?: synchronized(this) {
                instance ?: LocationSharingManager().also { instance = it }
            }

        @Volatile
        private var instance: LocationSharingManager? = null

    }

    /**
     * Nullable because release sets it to null, after which every ?. call on it is skipped for
     * this object.
     */
    var locationManager: LocationManager? = null
    /**
     * Fine accuracy, low power and no cost pick the provider for real updates, unlike the coarse
     * probe in startLocationUpdates.
     */
    private val criteria = Criteria()
    /**
     * When true, fixes reach only the callback; nothing is checked or uploaded.
     */
    private var singleShot = false
    /**
     * Reloaded from storage on every fix, and the upload's success handler writes into whatever
     * object this holds when the reply arrives.
     */
    private var sharedState: LocationShared? = null

    /**
     * Assigned in startLocationUpdates and onLocationChanged; reading it before either has run
     * throws.
     */
    lateinit var currentUser: User
    val locationApi: ShareLocationApi = ServiceFactory.create(ShareLocationApi::class.java)
    var callback: LocationCallback? = null

    init {
        locationManager = GreasyApp.instance.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        //定义Criteria对象 这里选择精度尽可能高，且不允许产生费用
        criteria.accuracy = Criteria.ACCURACY_FINE
        //不需要速度信息
        criteria.isSpeedRequired = false
        //不需要海拔
        criteria.isAltitudeRequired = false
        //是否需要方位信息
        criteria.isBearingRequired = false
        //是否允许付费
        criteria.isCostAllowed = false
        //电量要求
        criteria.powerRequirement = Criteria.POWER_LOW
    }

    /**
     * Order matters: unregister, clear the preference flag with a synchronous commit, store state
     * 0, send the close request, then release. The close request is not awaited; its errors are
     * only printed.
     */
    fun stopSharing(user:User) {
        locationManager?.removeUpdates(this)
        //更新停止分享的状态
        val editor = getAppPreferences().edit()
        //标识不需要显示详情消息
        editor.remove("needShowDefaultMessageText")
        editor.commit()
        val locationShared = getOrCreateLocationShared()
        locationShared.state = 0
        saveLocationShared(locationShared)
        locationApi.closeShareLocation(user.userId)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { it.printStackTrace() })
        release()
    }


    /**
     * Any exception here is printed, not rethrown.
     */
    fun release(){
        try {
            locationManager?.removeUpdates(this)
            locationManager = null
            callback = null
            // Clearing the holder makes the next getInstance build a new manager with a fresh
            // LocationManager.
            instance = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Returns silently when permission is missing, when no provider is enabled, or when there is
     * no current user. In one-shot mode it registers unconditionally; otherwise it registers only
     * if the stored record has isMyLocationOpen set.
     */
    fun startLocationUpdates(singleShot: Boolean, cb: LocationCallback?) {

        if (PermissionChecker.checkSelfPermission(GreasyApp.instance, android.Manifest.permission.ACCESS_FINE_LOCATION) != PermissionChecker.PERMISSION_GRANTED) {
            return
        }
        // A separate manager with coarse criteria only probes whether any enabled provider exists.
        val manager =
            GreasyApp.instance.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // 仅用于判断当前是否有可用的位置提供器
        val probeCriteria =
            Criteria()
        probeCriteria.accuracy = Criteria.ACCURACY_COARSE // 粗略精度
        probeCriteria.isAltitudeRequired = false // 不需要海拔
        probeCriteria.isBearingRequired =
            false                                                // 角度不需要
        probeCriteria.isCostAllowed = false // 不产生费用
        // With enabledOnly true, getBestProvider gives null when nothing is enabled, and isEmpty
        // treats null as empty.
        if (TextUtils.isEmpty(manager.getBestProvider(probeCriteria, true))) {
            return
        }
        // Both fields are set before the user lookup, so they keep the new values even when it
        // returns for lack of a user.
        this.singleShot = singleShot
        this.callback = cb
        currentUser = getCurrentUser() ?: return
        if (this.singleShot) { // 开启一次性更新
            // 根据Criteria对象，获取最适合的位置提供者// 当禁用位置服务（如GPS）时，返回上一次记录的位置信息
            var provider = locationManager?.getBestProvider(criteria, true)
            // With no provider nothing is registered and the callback is never invoked. Otherwise
            // a cached fix goes first to onLastKnownLocation, then updates arrive every 10000 ms
            // with a 0 m distance threshold.
            if (provider != null) {
                val location =
                    locationManager?.getLastKnownLocation(provider)
                if (location != null) { // 如果缓存中最后一次定位存在，直接使用此位置
                    callback?.onLastKnownLocation(location)
                }
                // 注册定位服务，每10秒更新一次位置
                locationManager?.requestLocationUpdates(provider, 10000, 0f, this)
            }
        } else {
            // The !! on isMyLocationOpen throws if the stored flag is null.
            sharedState = getOrCreateLocationShared()
            // 没有挂断了，继续监听
            if (sharedState!!.isMyLocationOpen!!) {
                var provider = locationManager?.getBestProvider(criteria, true)
                if (provider != null) {
                    var location =
                        locationManager?.getLastKnownLocation(provider)

                    if (location != null) { // 如果缓存中最后一次定位存在，直接使用此位置
                        callback?.onLastKnownLocation(location)
                    }
                    // 注册定位服务，每10秒更新一次位置
                    locationManager?.requestLocationUpdates(
                        provider,
                        10000,
                        0f,
                        this
                    )
                }
            }
        }

    }


    /**
     * Each fix goes to the callback before any storage or network work, so one-shot callers see it
     * even though nothing is uploaded.
     */
    override fun onLocationChanged(location: Location) {


        location.longitude
        location.latitude

        this.callback?.onLocationChanged(location)

        // 一次性定位，无需上传位置数据

        if (singleShot) {
            return
        }


        // Without a current user the fix is dropped without uploading.
        currentUser = getCurrentUser() ?: return

        // 更新分享信息实体
        sharedState = getOrCreateLocationShared()

        // 如果标识已关闭定位，释放定位对象退出
        if (!sharedState!!.isMyLocationOpen!!) {
            // Unlike stopSharing, this leaves the stored state and server untouched; it only stops
            // listening.
            release()
            return
        }

        // 转换坐标后再上传
        val addr = AddressResolver.toCoordinate(
            location.latitude,
            location.longitude
        )

        //如果当前分享状态是1，则判断是否到达指定时间
        if (sharedState!!.state == 1) {
            //判断是否到达指定分享结束时间
            if (sharedState!!.endTime > 0) {
                //获取系统当前时间
                val now = DateTime.now()
                //判断系统时间是否已经过了指定时间
                if (now.isAfter(sharedState!!.endTime)) {
                    //到达结束时间不再继续执行
                    stopSharing(currentUser)
                    // Reached for state 1 when endTime is positive and DateTime.isAfter, reading
                    // it as epoch milliseconds, finds it already past. For example, an endTime one
                    // second ago stops sharing. An endTime of 0 or less never expires.
                    return
                }
            }
        }

        //如果当前分享状态是2，则判断是否到达指定时间
        if (sharedState!!.state == 2) {
            //判断是否到达指定分享结束时间
            if (sharedState!!.endTime > 0) {
                //获取系统当前时间
                val now = DateTime.now()
                //判断系统时间是否已经过了指定时间
                if (now.isAfter(sharedState!!.endTime)) {
                    //到达结束时间不再继续执行
                    stopSharing(currentUser)
                    // Same rule for state 2; returning skips the upload after stopSharing has
                    // released the manager.
                    return
                }
            }
        }

        // Sends the converted coordinates with shareType 0, end time 0 and empty address and city;
        // the !! throws if the stored userId is null.
        val uploadLocation = PostShareLocation(
            userId = sharedState?.userId!!,
            shareType = 0,
            shareEndTime = 0,
            latitude = addr.latitude,
            longitude = addr.longitude,
            locationAddress = "",
            locationCity = ""
        )

        //上传当前记录的位置
        locationApi.updateShareLocation(uploadLocation)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : BaseRx2Subscriber<BaseResult<LocationShared>>() {
                @SuppressLint("CheckResult")
                override fun onSuccess(t: BaseResult<LocationShared>?) {
                    // Only code 100 counts as success. Each t.data!! throws if data is null, and
                    // the handler runs on an io thread.
                    if (t != null && t.code == 100) {
                        //同步服务端返回的cp信息
                        sharedState?.cpState = t.data!!.cpState
                        sharedState?.cpLng = t.data!!.cpLng
                        sharedState?.cpLat = t.data!!.cpLat
                        sharedState?.cpAvatarUrl = t.data!!.cpAvatarUrl
                        sharedState?.cpAddress = t.data!!.cpAddress

                        // Saves the field's current object, which a later fix may already have
                        // replaced.
                        saveLocationShared(sharedState!!)
                    }
                }

                // Failures are only printed, and the fix is not retried.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }
            })
    }
}
