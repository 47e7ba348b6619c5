package com.melvoza.greasy.http.api.model

import java.io.Serializable

data class NotifyMsgUnread(
    val type: Int,
    val newNum: Int
): Serializable
