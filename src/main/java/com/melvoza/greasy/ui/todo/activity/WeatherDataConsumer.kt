package com.melvoza.greasy.ui.todo.activity

import com.melvoza.greasy.http.api.model.TodoListWeatherData

class WeatherDataConsumer(private val activity: TodoActivity) : (TodoListWeatherData?) -> Unit {

    override fun invoke(weatherData: TodoListWeatherData?) {
        // Copies the date title, lunar date, weather and location into their text views and hands
        // the items to the list adapter. Null data sets each text to null and passes null to
        // setList.
        activity.binding.run {
            tvDateTitle.text = weatherData?.dateTitle
            tvLunarDate.text = weatherData?.lunarDate
            tvWeather.text = weatherData?.weather
            tvLocation.text = weatherData?.location
            this@WeatherDataConsumer.activity.mAdapter.setList(weatherData?.items)
        }
    }
}
