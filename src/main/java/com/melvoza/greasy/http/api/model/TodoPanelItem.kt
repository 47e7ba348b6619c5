/*
 * One panel entry with an id, text and optional icon URL.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

data class TodoPanelItem(
        val id: Long,
        val iconUrl: String?,
        val text: String
) : Serializable
