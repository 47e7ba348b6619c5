/*
 * Stores one invite code per user as a Room row in table PairingCode, keyed by userId. Room does
 * not generate that key, so callers must set it before inserting.
 */
package com.melvoza.greasy.persistence.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Description : 配对码实体
 *
 */
@Entity(tableName = "PairingCode")
data class PairingCode(
        @PrimaryKey(autoGenerate = false)
        @ColumnInfo(name = "userId")
        var userId: Int = 0,
        @ColumnInfo(name = "inviteCode")
        var inviteCode: Int = 0,
        @ColumnInfo(name = "createTime")
        var createTime: Long = 0) : Serializable {
    @Ignore
    constructor() : this(0, 0, 0)

    override fun toString(): String =
            "PairingCode(userId=${this.userId}, " +
                    "inviteCode=${this.inviteCode}, " +
                    "createTime=${this.createTime}" +
                    ")"
}
