/*
 * Shows a full-width panel anchored to the bottom of the screen, holding two horizontal lists
 * (share targets and fixed actions) and a cancel button that closes it. onCreate inflates the view
 * binding and reshapes the window. It then gives each list its lazily built adapter and a spacing
 * decoration.
 */
package com.melvoza.greasy.ui.memorial.dialog

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.DialogMemorialShareToBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MemorialShareToDialog protected constructor(context: android.content.Context) : AppCompatDialog(context) {
    /**
     * Created on first access in onCreate. It starts with no items because ShareToAdapter passes
     * no initial list.
     */
    private val shareToAdapter by lazy {
        ShareToAdapter()
    }
    private val actionAdapter by lazy {
        ActionAdapter()
    }
    /**
     * Assigned in onCreate, so reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogMemorialShareToBinding

    companion object {
        const val defaultValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogMemorialShareToBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.let { window ->
            window.statusBarColor = Color.TRANSPARENT
            // The attributes are edited on this reference and assigned back below, because the
            // window applies layout changes when its attributes are set.
            val layoutParams = window.attributes
            //设置宽度
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            //设置底部
            layoutParams.gravity = Gravity.BOTTOM
            //设置动画ID
            layoutParams.windowAnimations = R.style.ShareDialog_Anim_Window
            window.attributes = layoutParams
            // Clears the decor view's padding so the full-width panel reaches both screen edges.
            window.decorView.setPadding(0,0,0,0)
        }

        binding.run {
            rvShareTo.run {
                addItemDecoration(ShareToRvItemDecoration())
                adapter = shareToAdapter
            }

            rvAction.run {
                addItemDecoration(ActionRvItemDecoration())
                adapter = actionAdapter
            }

            // Only the cancel text is wired here, and its click simply closes the dialog.
            listOf<TextView>(tvCancel).forEach { view ->
                view.setOnClickListener {
                    dismiss()
                }
            }
        }
    }

    class ActionRvItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Adds a 28dp right gap to every item except the last, so gaps sit only between items.
            // At density 2.75 the gap is 28*2.75+0.5 = 77.5, which truncates to 77 px. A view
            // being removed can report position -1, which is below the last index and so also gets
            // the gap.
            val pos = parent.getChildAdapterPosition(view)
            //最后一个不偏移
            if (pos < parent.layoutManager!!.itemCount - 1) {
                outRect.right = (28 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
            } else {
                outRect.right = 0
            }
        }
    }

    class ShareToRvItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Uses the same spacing rule as ActionRvItemDecoration, applied to the share-target
            // list.
            val pos = parent.getChildAdapterPosition(view)
            //最后一个不偏移
            if (pos < parent.layoutManager!!.itemCount - 1) {
                outRect.right = (28 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
            } else {
                outRect.right = 0
            }
        }
    }

    class ShareToAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dialog_memorial_share_to) {
        override fun convert(holder: BaseViewHolder, item: String) {

        }
    }

    /**
     * Always starts with the same two entries, a change-background action and a delete action,
     * each made of an icon resource and a label.
     */
    class ActionAdapter :
        BaseQuickAdapter<ActionAdapter.ActionItem, BaseViewHolder>(
            R.layout.item_dialog_memorial_share_to_action,
            mutableListOf(
                ActionItem(R.drawable.dialog_memorial_share_to_bg_icon, "换背景"),
                ActionItem(R.drawable.dialog_memorial_share_to_delete_icon, "删除")
            )
        ) {
        class ActionItem(
            @DrawableRes val iconRes: Int,
            val text: String
        )

        /**
         * Sets only the icon and label. No click handling is attached to the action rows here.
         */
        override fun convert(holder: BaseViewHolder, item: ActionItem) {
            holder.run {
                setImageResource(R.id.iv_image_view, item.iconRes)
                setText(R.id.atvText, item.text)
            }
        }
    }
}
