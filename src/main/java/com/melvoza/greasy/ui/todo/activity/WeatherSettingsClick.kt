package com.melvoza.greasy.ui.todo.activity

import android.content.Intent
import android.view.View

internal class WeatherSettingsClick(private val activity: TodoActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.startActivity(Intent(activity, TodoSettingActivity::class.java))
    }
}
