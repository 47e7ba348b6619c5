/*
 * Holds personal-center data that Gson reads, with short JSON keys such as tlnum and adNum mapped
 * onto readable names. The two ad counters declared in the class body feed both the free-rose
 * check and its label.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable
import java.math.BigDecimal
import java.util.ArrayList

/**
 * 个人中心
 */
data class AccountCenter(
    val userId: Long = 0L,
    // 账号状态
    val accountState: Int = 0,
    val accountName: String? = "",
    val nickName: String? = "",
    // 个人头像
    @field:c("headPic")
    val myAvatarUrl: String? = null,
    // cp头像
    @field:c("cpHeadPic")
    val cpAvatarUrl: String? = null,
    val money: BigDecimal = BigDecimal.ZERO,
    // 总玫瑰数量
    @field:c("tlnum")
    val totalRoseNum: Long = 0L,
    // 今日领取
    @field:c("tdnum")
    val todayRoseNum: Long = 0L,
    // 留言数
    @field:c("msgnum")
    val messageNum: Long = 0L,
    // 礼物条目
    val proItems: ArrayList<AccountCenterGiftItem> = arrayListOf(),
    // 免费开通
    val freeVip: Boolean = true,
    val memberName: String? = "",
    val memberValid: String? = ""
) : Serializable {
    // 赠送玫瑰上限
    @field:c("adTotal")
    var roseMaxTaskNum = 0
        /**
         * Outside code cannot change the cap because the setter is private. The value comes in
         * through the annotated field.
         */
        private set
    // 赠送玫瑰任务数
    @field:c("adNum")
    var roseTaskNum = 0

    /**
     * Returns true only while the count is under the cap. For example, 3 of 5 gives true, while
     * the defaults of 0 and 0 give false.
     */
    fun canObtainFreeRose(): Boolean {
        return roseTaskNum < roseMaxTaskNum
    }

    /**
     * Builds its text from the same two counters, so 3 and 5 end in 3/5.
     */
    val obtainFreeRoseLabel: String get() {
        return "今日可薅：$roseTaskNum/$roseMaxTaskNum"
    }
}
