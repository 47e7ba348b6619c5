/*
 * Saves the weather switch state as isShowTodoWeather in user preferences on every toggle,
 * committing synchronously so the value is on disk before returning.
 */
package com.melvoza.greasy.ui.todo.activity

import android.widget.CompoundButton
import androidx.core.content.edit
import com.melvoza.greasy.getUserPreferences
class TodoWeatherSwitchListener : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        getUserPreferences().edit(commit = true) { putBoolean("isShowTodoWeather", isChecked) }
    }
}
