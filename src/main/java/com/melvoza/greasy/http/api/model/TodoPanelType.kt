package com.melvoza.greasy.http.api.model

import java.io.Serializable

/**
 * A named group of panel items; items is non-null but may be empty.
 */
data class TodoPanelType(
        val name: String,
        val items: ArrayList<TodoPanelItem>
) : Serializable
