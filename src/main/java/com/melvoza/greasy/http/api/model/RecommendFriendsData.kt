package com.melvoza.greasy.http.api.model

import java.io.Serializable

/**
 * 推荐好友
 */
data class RecommendFriendsData (
    val friendTitle: String? = null,
    val ruleUrl: String? = null,
    val downDesc: String? = null,
    val downRose: String? = null,
    val downVals: String? = null,
    val downUrl: String? = null,
    val downTips: String? = null,
    val inviteDesc: String? = null,
    val inviteRose: String? = null,
    val inviteVals: String? = null,
    val inviteTips: String? = null,
    val inviteCode: String? = null,
    val income: String? = null,
    val downNum: String? = null,
    val inviteNum: String? = null,
    val details: ArrayList<RecommendFriendsRecord>? = null
) : Serializable
