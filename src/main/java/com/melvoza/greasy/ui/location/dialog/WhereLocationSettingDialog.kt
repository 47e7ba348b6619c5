package com.melvoza.greasy.ui.location.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.databinding.DialogWhereLocationSettingBinding
import com.melvoza.greasy.databinding.WhereLocationSettingRecycleItemBinding
import com.melvoza.greasy.setOnSingleClick

/**
 * Location sharing modes: 1 shares for one hour, 2 for six hours (the modes WhereLocationActivity
 * sends), 0 stops sharing and is offered only when [showClose]. The current [state] is checked; a
 * tap hands the dialog and the chosen mode to [onModeSelected], which dismisses it.
 */
class WhereLocationSettingDialog(
    activity: Activity,
    private val state: Int,
    private val showClose: Boolean,
    private val onModeSelected: (WhereLocationSettingDialog, Int) -> Unit
) : AppCompatDialog(activity) {

    private class Mode(val mode: Int, val name: String, val detail: String)

    lateinit var binding: DialogWhereLocationSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogWhereLocationSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.run {
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
        }
        val modes = arrayListOf(
            Mode(1, "共享1小时", "1小时后自动停止共享位置"),
            Mode(2, "共享6小时", "6小时后自动停止共享位置")
        )
        if (showClose) {
            modes.add(Mode(0, "停止共享", "对方将看不到你的位置"))
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val item = WhereLocationSettingRecycleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return object : RecyclerView.ViewHolder(item.root) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = WhereLocationSettingRecycleItemBinding.bind(holder.itemView)
                val mode = modes[position]
                item.nameText.text = mode.name
                item.detailText.text = mode.detail
                item.selectCheckBox.isChecked = mode.mode == state
                item.root.setOnSingleClick { onModeSelected(this@WhereLocationSettingDialog, mode.mode) }
            }

            override fun getItemCount(): Int = modes.size
        }
    }
}
