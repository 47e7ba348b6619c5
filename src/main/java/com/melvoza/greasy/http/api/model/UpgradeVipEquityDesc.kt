/*
 * Serializable item description made of a nullable icon URL, title and text.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

data class UpgradeVipEquityDesc(val iconUrl: String?, val title: String?, val text: String?) : Serializable
