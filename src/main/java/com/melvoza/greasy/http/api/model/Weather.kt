/*
 * A serializable value type with four optional text fields, each defaulting to null.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

data class Weather(
        val city: String? = null,
        val weather: String? = null,
        val temperature: String? = null,
        val date: String? = null) : Serializable
