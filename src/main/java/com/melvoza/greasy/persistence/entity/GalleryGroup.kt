/*
 * Describes a gallery group that Room stores in the GalleryGroup table and Gson also reads from
 * server JSON, with JsonKey as an alias for SerializedName. Primary-constructor properties are the
 * stored columns. The @Ignore properties in the body only carry JSON data and are never written to
 * the database.
 */
package com.melvoza.greasy.persistence.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * groupId 0 lets Room assign a new key on insert, so a group that has not been saved yet keeps 0.
 */
@Entity(tableName = "GalleryGroup")
data class GalleryGroup(
    @PrimaryKey(autoGenerate = true) var groupId: Long = 0,
    @ColumnInfo(name = "serverId", defaultValue = "0") @JsonKey("id") var serverId: Long = 0,
    @ColumnInfo(name = "userId") @JsonKey("uid") var userId: Int,
    @ColumnInfo(name = "title") var title: String? = "",
    @ColumnInfo(name = "address") @JsonKey("location") var address: String? = "",
    @ColumnInfo(
        name = "syncState",
        defaultValue = "0"
    ) var syncState: Int = 0,
    @ColumnInfo(name = "addTime", defaultValue = "0") @JsonKey("gtime") var addTime: Long = 0
) : Serializable {

    /*以下属性为在线逻辑衍生，根据与服务器交互的API决定*/
    @JsonKey("headPic") @Ignore var avatarUrl: String? = null

    @JsonKey("etid") @Ignore var dynamicId: Long = 0

    @JsonKey("mid") @Ignore var musicId: Int = 0

    @JsonKey("mname") @Ignore var musicName: String = ""

    @JsonKey("singer") @Ignore var singer: String = ""

    @JsonKey("url") @Ignore var musicUrl: String = ""

    @JsonKey("furl") @Ignore var musicCoverUrl: String = ""

    /**
     * Filled from the JSON "items" array; these media entries are not stored in this table.
     */
    @JsonKey("items") @Ignore var medias = ArrayList<GalleryMedia>()

    @JsonKey("nickName") @Ignore var nickName: String = ""

    @JsonKey("etitle") @Ignore val dynamicTitle: String = ""

    @JsonKey("etags") @Ignore var eventList: ArrayList<DynamicEvent> = ArrayList()

    @JsonKey("econtent") @Ignore var summary: String = ""

    @Ignore
    constructor() : this(
        0,
        0,
        0,
        "",
        "",
        0,
        0
    )

    /**
     * Creates an unsaved group for the given user, with every other field zero or empty.
     */
    @Ignore constructor(uid: Int) : this(
        0,
        0,
        uid,
        "",
        "",
        0,
        0
    )


}
