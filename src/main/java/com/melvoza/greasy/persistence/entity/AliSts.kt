/*
 * Holds object-storage bucket, endpoint and host details plus temporary access credential fields
 * as one Room row in table Sts. Every field has a default, and the key defaults to ali_sts.
 * Serializable lets an instance be passed whole through Java serialization.
 */
package com.melvoza.greasy.persistence.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * With autoGenerate off, the key is never assigned by Room, so every defaulted instance carries
 * ali_sts and repeated saves of such instances address the same row. Expiration is kept as plain
 * text and is not parsed here.
 */
@Entity(tableName = "Sts")
data class AliSts(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "key", defaultValue = "ali_sts")
    var key: String = "ali_sts",
    @ColumnInfo(name = "StatusCode")
    var StatusCode: Int = 0,
    /* -----远程oss地址信息--------*/
    @ColumnInfo(name = "Bucket")
    var Bucket: String? = "",

    @ColumnInfo(name = "BucketEndpoint")
    var BucketEndpoint: String? = "",

    @ColumnInfo(name = "HttpHost")
    var HttpHost: String? = "",
    /* -----鉴定信息01--------*/
    @ColumnInfo(name = "AccessKeyId")
    var AccessKeyId: String? = "",

    @ColumnInfo(name = "AccessKeySecret")
    var AccessKeySecret: String? = "",
    /*---------鉴定信息02------------*/
    @ColumnInfo(name = "SecurityToken")
    var SecurityToken: String? = "",

    @ColumnInfo(name = "Expiration")
    var Expiration: String? = ""
) : Serializable {
    @Ignore
    constructor() : this(
        "ali_sts",
        0,
        "",
        "",
        "",
        "",
        "",
        "",
        ""
    )
}
