/*
 * Room entity, one row per userId, holding the user's own location-sharing state and expiry time
 * together with the other party's sharing state, avatar, coordinates, address and last update
 * time. Fields with the aliased SerializedName take their JSON keys from it. The myAddress and
 * myCity fields are not stored by Room and are marked with Expose(deserialize = false). Computed
 * getters turn the stored values into open/closed flags and a relative "time ago" label.
 */
package com.melvoza.greasy.persistence.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.Minutes
import org.joda.time.Seconds
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName as c

/**
 * 表示地图分享的entity。
 */
@Entity(tableName = "LocationShared")
data class LocationShared(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "userId")
    var userId: Int = 0,

    @ColumnInfo(name = "state")
    var state: Int = 0,

    // 过期时间
    @ColumnInfo(name = "endTime")
    var endTime: Long = 0L,

    @Ignore
    @Expose(deserialize = false)
    var myAddress: String? = "",

    @Ignore
    @Expose(deserialize = false)
    var myCity: String? = "",

    // 对方id。
    @ColumnInfo(name = "cpUserId")
    var cpUserId: Int = 0,

    // 位置分享状态。0：关闭；1：进行中。
    @c(value = "shareType")
    @ColumnInfo(name = "cpState")
    var cpState: Int = 0,

    // 头像URL。
    @c(value = "headPic")
    @ColumnInfo(name = "cpAvatarUrl")
    var cpAvatarUrl: String = "",

    // 纬度。
    @c(value = "latitude")
    @ColumnInfo(name = "cpLat")
    var cpLat: Double = 0.0,

    // 经度。
    @c(value = "longitude")
    @ColumnInfo(name = "cpLng")
    var cpLng: Double = 0.0,

    // 位置详细信息描述。
    @c(value = "locationAddress")
    @ColumnInfo(name = "cpAddress")
    var cpAddress: String? = "",

    @c(value = "shareUpdateTime")
    // 对方最后更新位置的时间。
    @ColumnInfo(name = "cpLastUpdateTime")
    var cpLastUpdateTime: Long = 0L
) : Serializable {

    val cpLastUpdateTimeStr: String
        get() {
            // A zero or negative timestamp counts as never updated and gives an empty label.
            if (cpLastUpdateTime <= 0) {
                return ""
            }

            val nowTime = DateTime.now()
            // The Long constructor reads cpLastUpdateTime as epoch milliseconds.
            val lastUpdateTime = DateTime(cpLastUpdateTime)

            val second = Seconds.secondsBetween(lastUpdateTime, nowTime).seconds
            // Elapsed seconds choose the unit: 30 gives "30秒前", 125 gives "2分钟前", 7200 gives
            // "2小时前", and anything above 82800 (23 hours) is counted in whole days.
            val lastTime =
                if (second < 3600) {
                    if (second < 59) {
                        "$second" + "秒前"
                    } else {
                        val minute = Minutes.minutesBetween(lastUpdateTime, nowTime).minutes
                        "$minute" + "分钟前"
                    }
                } else if (second in 3600..82800) {
                    val hours = Hours.hoursBetween(lastUpdateTime, nowTime).hours
                    "$hours" + "小时前"
                } else {
                    val days = Days.daysBetween(lastUpdateTime, nowTime).days
                    "$days" + "天前"
                }
            return lastTime
        }

    val isCPLocationOpen: Boolean
        get() {
            // Any positive cpState counts as open, so the documented value 1 (in progress) returns
            // true.
            return cpState > 0
        }

    val isMyLocationOpen: Boolean
        get() {
            // Same rule as isCPLocationOpen, applied to the user's own state.
            return state > 0
        }
}
