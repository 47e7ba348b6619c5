package com.melvoza.greasy.http.api.model

import androidx.annotation.IntDef

import java.io.Serializable

/**
 * One record for every sticking kind; only fields marked for the current dataType matter, others
 * keep defaults (0, "", null). LISTEN and LOCATION have no dedicated fields.
 */
data class StickingData(
        @DataType
        val dataType: Int,//取值参考DATA_TYPE常量
        val title: String? = null,//标题
        val avatarUrl: String,//头像

        val missYouId: Long = 0,//想你, dataType=3
        val todayMissCount: Int = 0,//想你, dataType=3
        val missCount: Int = 0,//想你, dataType=3

        val hasTodoAlarm: Boolean = false,//铃铛, dataType=5
        val todoIconUrl: String = "",//铃铛, dataType=5
        val todoTime: String = "",//铃铛, dataType=5

        val giftId: Long = 0,//礼物, dataType=2
        val giftImageUrl: String? = null,//礼物, dataType=2

        val dynamicId: Long = 0,//相册, dataType=1
        val imageUrl: String? = null//相册, dataType=1
) : Serializable {
    companion object {
        const val DATA_TYPE_GALLERY = 1//相册,图片
        const val DATA_TYPE_GIFT = 2//礼物
        const val DATA_TYPE_MISS_YOU = 3//想你
        const val DATA_TYPE_LISTEN = 4//听
        const val DATA_TYPE_TODO = 5//up通知
        const val DATA_TYPE_LOCATION = 6//位置分享
    }

    /**
     * SOURCE retention makes this a lint-only check; at runtime any Int, including unknown ones,
     * can reach dataType.
     */
    @IntDef(DATA_TYPE_GALLERY, DATA_TYPE_GIFT, DATA_TYPE_MISS_YOU, DATA_TYPE_LISTEN, DATA_TYPE_TODO, DATA_TYPE_LOCATION)
    @Retention(AnnotationRetention.SOURCE)
    annotation class DataType
}
