/*
 * Shows a full-width bottom sheet with a horizontal row of action icons and a close button, as a
 * dialog over a BaseActivity. onCreate builds the whole sheet: it inflates the layout, widens the
 * window to the bottom edge, gives the row its edge spacing and fills the adapter. The delete
 * entry is always added, and a change-background entry goes in front of it only when
 * showChangeBackground is true. The close button dismisses the sheet and then calls onShareCancel.
 */
package com.melvoza.greasy.ui.dynamic.dialog

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import cn.sharesdk.onekeyshare.CustomerLogo
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.DialogDynamicMoreBinding
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dynamic.activity.DialogClickListener
import com.melvoza.greasy.ui.dynamic.activity.DynamicDetailActivity
import com.melvoza.greasy.ui.dynamic.activity.MultiKindClickListener
import com.melvoza.greasy.ui.main.adapter.ShareActionAdapter
import com.melvoza.greasy.util.ScreenUtils

/**
 * onDelete and onChangeBackground are not called anywhere in this class; they are public
 * properties, so code outside it can read them. onShareCancel is private and runs only from the
 * close button.
 */
class DynamicDetailMoreDialog(activity: BaseActivity,
                              val onDelete: () -> Unit,
                              private val onShareCancel: () -> Unit,
                              private val showChangeBackground: Boolean = false,
                              val onChangeBackground: () -> Unit = {}) :
        AppCompatDialog(activity){
    // Created on first use inside onCreate, then filled with the logo list at the end of it.
    private val shareActionAdapter by lazy { ShareActionAdapter() }

    lateinit var binding: DialogDynamicMoreBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is inflated with no parent and then bound, so the binding exists before
        // setContentView and before any of the code below reads it.
        binding = DialogDynamicMoreBinding.bind(layoutInflater.inflate(R.layout.dialog_dynamic_more, null, false))
        setContentView(binding.root)
        window?.apply {
            val layoutParams = attributes
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the sheet spans the screen width and
            // is only as tall as its content.
            layoutParams.width = -1
            layoutParams.height = -2
            layoutParams.gravity = Gravity.BOTTOM
            attributes = layoutParams
            // Clearing the decor view's padding lets the content reach the screen edges.
            decorView.setPadding(0,0,0,0)
        }
        binding.menuList.apply {
            adapter = shareActionAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Sets spacing per item from its adapter position, converting dp to pixels by
                // density and adding 0.5 before truncating to round. At density 2.75, 14dp gives
                // 38.5 + 0.5 = 39 px and 23dp gives 63.25 + 0.5 = 63 px.
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val itemPosition = parent.getChildAdapterPosition(view)
                    val totalCount = state.itemCount

                    when {
                        // The first item gets 14dp on the left and 23dp between items. With a
                        // single item this branch still runs, so its right gap is 23dp, not 14dp.
                        itemPosition == DEFAULT_VALUE -> {
                            outRect.left = (14f * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                            outRect.right = (23f * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                        }
                        // Middle items get only a 23dp right gap, since the item before already
                        // spaces their left side.
                        itemPosition < totalCount - 1 -> {
                            outRect.right = (23f * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                        }
                        else -> {
                            // The last item gets a 14dp right margin to match the first item's
                            // left margin.
                            outRect.right = (14f * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                        }
                    }
                }
            })
        }
        // Dismisses before calling onShareCancel, so the callback runs after the sheet has closed.
        binding.ivBtnClose.setOnSingleClick {
            dismiss()
            onShareCancel()
        }
        val logos = arrayListOf<CustomerLogo>()
        // When the flag is set, the change-background entry comes before delete, so delete is
        // always the last icon.
        if (showChangeBackground){
            logos.add(CustomerLogo().also {
                it.label = "更换背景"
                // The drawable is turned into a Bitmap because the logo field holds a bitmap; the
                // !! throws if the resource can't be loaded.
                it.logo = AppCompatResources.getDrawable(context, R.drawable.ic_dynamic_default_background)!!.toBitmap()
                // Closes the sheet, then runs the callback.
                it.listener = DialogClickListener(this, 1)
            })
        }
        logos.add(CustomerLogo().also {
            it.label = "删除"
            it.logo = AppCompatResources.getDrawable(context, R.drawable.ic_dynamic_delete)!!.toBitmap()
            it.listener = MultiKindClickListener(this, 1)
        })
        // Setting the list last means the adapter receives both entries in their final order.
        shareActionAdapter.logos = logos
    }



    companion object{
        const val DEFAULT_VALUE = 0

        /**
         * Overload for the detail screen that never shows the change-background entry and passes a
         * no-op for it.
         */
        fun newInstance(activity: DynamicDetailActivity,
                        onDelete: () -> Unit,
                        onShareCancel: () -> Unit): DynamicDetailMoreDialog {
            return newInstance(activity, onDelete, onShareCancel, false, {})
        }

        /**
         * Builds the dialog only; the caller must still show it, and the views are set up in
         * onCreate.
         */
        fun newInstance(activity: BaseActivity,
                        onDelete: () -> Unit,
                        onShareCancel: () -> Unit,
                        showChangeBackground: Boolean,
                        onChangeBackground: () -> Unit): DynamicDetailMoreDialog {
            return DynamicDetailMoreDialog(activity, onDelete, onShareCancel, showChangeBackground, onChangeBackground)
        }
    }
}
