/*
 * Defines the Room row for the User table; the same class is also filled from JSON through Gson
 * keys. Computed getters derive an avatar address and profile-completeness checks from the stored
 * columns. The extra properties fullName and flag are not stored in the table, and the
 * hand-written toString, equals and hashCode cover only the constructor columns.
 */
package com.melvoza.greasy.persistence.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName as JsonKey
import app.sync.OssManager
import java.io.Serializable

/**
 * Keys are not generated, so userId must be set before insert; two rows left at the default 0
 * share one key.
 */
@Entity(tableName = "User")
data class User(
    @ColumnInfo(name = "uid")
    @PrimaryKey(autoGenerate = false)
    var userId: Int = 0,

    @ColumnInfo(name = "account")
    var userAccount: String? = "",

    @ColumnInfo(name = "state")
    var accountState: Int? = 0,

    @ColumnInfo(name = "cp_uid")
    var cpUserId: Int? = 0,

    @ColumnInfo(name = "token")
    var token: String? = "",

    @ColumnInfo(name = "cp_t")
    var cpTitle: String? = "",

    @ColumnInfo(name = "pic")
    var headPic: String? = "",

    @ColumnInfo(name = "nick_name")
    var nickName: String? = "",

    @ColumnInfo(name = "birthday")
    var birthday: Long? = null,

    @ColumnInfo(name = "sex")
    var sex: String? = "",

    @ColumnInfo(name = "sync_state", defaultValue = "0")
    var syncState: Int = 0
) : Serializable {

    // Absolute URLs are returned as they are; otherwise the picture path is joined to the storage base URL
    val avatarUrl: String?
        get() = if (!this.isAvatarEmpty && this.headPic!!.startsWith("http")) {
            this.headPic
        } else if (!this.isAvatarEmpty && (OssManager.baseUrl()?.isNotEmpty() == true)) {
            // For example, a headPic of "img/1.png" becomes the base URL, then "/", then
            // "img/1.png".
            OssManager.baseUrl() + "/" + this.headPic
        } else {
            // Reached when headPic is null or empty, or when it is relative and the base URL is
            // null or empty.
            null
        }

    /**
     * True only when all four fields are present; an avatar is not required.
     */
    val isInfoCompletion: Boolean
        get() = !isCpTitleEmpty && !isNickNameEmpty && !isBirthdayEmpty && !isSexEmpty

    val isCpTitleEmpty: Boolean
        get() = cpTitle.isNullOrEmpty()

    val isNickNameEmpty: Boolean
        get() = nickName.isNullOrEmpty()

    /**
     * Zero or negative counts as missing, so the 0L from the no-argument constructor reads as no
     * birthday.
     */
    val isBirthdayEmpty: Boolean
        get() = birthday == null || birthday!! <= 0

    val isAvatarEmpty: Boolean
        get() = headPic.isNullOrEmpty()

    val isSexEmpty: Boolean
        get() = sex.isNullOrEmpty()

    @Ignore
    constructor() : this(0, "", 0, 0, "", "", "", "", 0L, "", 0)

    /**
     * Filled from the JSON key "realName" but kept out of the table, equality and toString.
     */
    @JsonKey("realName")
    @Ignore
    var fullName: String? = ""

    @JsonKey("flag")
    @Ignore
    var flag: Int = 0

    /**
     * Prints only the eleven constructor columns, token included; fullName and flag are left out.
     */
    override fun toString(): String {
        return StringBuilder()
            .append("User(userId=").append(userId)
            .append(", userAccount=").append(userAccount)
            .append(", accountState=").append(accountState)
            .append(", cpUserId=").append(cpUserId)
            .append(", token=").append(token)
            .append(", cpTitle=").append(cpTitle)
            .append(", headPic=").append(headPic)
            .append(", nickName=").append(nickName)
            .append(", birthday=").append(birthday)
            .append(", sex=").append(sex)
            .append(", syncState=").append(syncState)
            .append(')')
            .toString()
    }

    /**
     * Users that differ only in fullName or flag compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false
        if (userId != other.userId) return false
        if (userAccount != other.userAccount) return false
        if (accountState != other.accountState) return false
        if (cpUserId != other.cpUserId) return false
        if (token != other.token) return false
        if (cpTitle != other.cpTitle) return false
        if (headPic != other.headPic) return false
        if (nickName != other.nickName) return false
        if (birthday != other.birthday) return false
        if (sex != other.sex) return false
        if (syncState != other.syncState) return false
        return true
    }

    /**
     * Starts from userId and folds in each column with 31 as multiplier, using 0 for nulls, so it
     * matches equals.
     */
    override fun hashCode(): Int {
        var result = userId
        result = 31 * result + (userAccount?.hashCode() ?: 0)
        result = 31 * result + (accountState?.hashCode() ?: 0)
        result = 31 * result + (cpUserId?.hashCode() ?: 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + (cpTitle?.hashCode() ?: 0)
        result = 31 * result + (headPic?.hashCode() ?: 0)
        result = 31 * result + (nickName?.hashCode() ?: 0)
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (sex?.hashCode() ?: 0)
        result = 31 * result + syncState
        return result
    }
}
