package com.melvoza.greasy.ui.todo.activity

import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.getAppPreferences
import com.melvoza.guideview.GuideBuilder

class ShowGuideRunnable(private val activity: TodoActivity) : Runnable {
    override fun run() {
        if (getAppPreferences().getBoolean("todo_guide", true)) {
            val fabButton = activity.binding.ivBtnAdd
            // Converts 10 dp to pixels with rounding: at density 3.0 this is 30.5, and toInt gives
            // 30.
            val px = 10 * GreasyApp.instance.resources.displayMetrics.density + 0.5f
            val mask = GuideBuilder().apply {
                setTargetView(fabButton)
                setHighTargetGraphStyle(0)
                setHighTargetCorner(px.toInt())
                setOutsideTouchable()
                addComponent(TodoGuideComponent())
                setOnVisibilityChangedListener(TodoGuideDismissListener())
            }.createGuide()
            // 显示添加按钮的引导层
            mask.show(activity)
        }
    }
}
