package com.melvoza.greasy.http.api.model

import java.io.Serializable

data class NotifyMessageCount(
    val msgUnreadCount: Int = 0,
    val roseUnreadCount: Int = 0,
    val sysUnreadCount: Int = 0,
) : Serializable
