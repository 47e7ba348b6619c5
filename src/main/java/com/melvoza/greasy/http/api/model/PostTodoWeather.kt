/*
 * Holds one user's weather entry for a date and location, serialized with shortened JSON keys.
 */
package com.melvoza.greasy.http.api.model

import androidx.room.ColumnInfo

import com.google.gson.annotations.SerializedName as c

import java.io.Serializable

data class PostTodoWeather(
    @c(value = "uid")
    val userId: Long,
    @c(value = "dnum")
    val dateNum:Long,
    @ColumnInfo(name = "longitude")
    var longitude: Double = 0.0,
    @ColumnInfo(name = "latitude")
    var latitude: Double = 0.0,
    val city: String,
    val province: String,
    val district: String,
    val weather: String
) : Serializable
