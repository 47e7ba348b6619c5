/*
 * Holds one named text value, and both the name and the value are non-null.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

data class BillAttrBean(
    val name: String,
    val value: String
) : Serializable
