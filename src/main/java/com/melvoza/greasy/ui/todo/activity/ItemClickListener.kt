package com.melvoza.greasy.ui.todo.activity

import android.view.View
import com.melvoza.greasy.persistence.entity.Todo
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 待办列表项点击事件
 */
class ItemClickListener(private val activity: TodoActivity) : com.chad.library.adapter.base.listener.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val todo = adapter.getItem(position) as Todo
        if (!todo.hasOwner) {
            activity.tipDialog
                .displayMessage("不可以修改对方的待办", 4, 1000)
        } else {
            TodoMenuDialog(activity, todo, position).show()
        }
    }
}
