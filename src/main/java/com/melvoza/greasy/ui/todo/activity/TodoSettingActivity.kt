package com.melvoza.greasy.ui.todo.activity

import android.os.Bundle
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.databinding.ActivityTodoSettingBinding
import com.melvoza.greasy.getUserPreferences
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick

class TodoSettingActivity : BaseActivity() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    private lateinit var binding: ActivityTodoSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(true)
        binding = ActivityTodoSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val isShowTodoWeather = getUserPreferences().getBoolean("isShowTodoWeather", true)
        //根据保存的信息是否打开开关
        binding.switchView.isChecked = isShowTodoWeather
        binding.ivBtnBack.setOnSingleClick {
            finish()
        }
        // The listener is attached only after isChecked is restored, so loading the saved state
        // does not trigger it.
        binding.switchView.setOnCheckedChangeListener(TodoWeatherSwitchListener())
    }
}
