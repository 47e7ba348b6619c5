package com.melvoza.greasy.http.api.model

import com.melvoza.greasy.persistence.entity.Todo

import java.io.Serializable

/**
 * Weather, location and items may each be null.
 */
data class TodoListWeatherData(
        val dateTitle: String,
        val lunarDate: String,
        val weather: String?,
        val location: String?,
        val items: ArrayList<Todo>?
) : Serializable
