package com.melvoza.greasy.ui.todo.activity

import androidx.core.content.edit
import com.melvoza.greasy.getAppPreferences
import com.melvoza.guideview.GuideBuilder

class TodoGuideDismissListener : GuideBuilder.OnVisibilityChangedListener {
    override fun onShown() {

    }

    override fun onDismiss() {
        getAppPreferences().edit(commit = true) { putBoolean("todo_guide", false) }
    }
}
