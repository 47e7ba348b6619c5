/*
 * Holds a bill's icon, title, total and label-to-value detail pairs.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

data class BillDetail(
    val iconUrl: String,
    val title: String,
    val total: String,
    val items: Map<String, String>
) : Serializable
