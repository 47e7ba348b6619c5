/*
 * Holds recommended panel items plus items grouped under named types.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

data class TodoPanelData(
        val recommendItems: ArrayList<TodoPanelItem>,
        val types: ArrayList<TodoPanelType>
) : Serializable
