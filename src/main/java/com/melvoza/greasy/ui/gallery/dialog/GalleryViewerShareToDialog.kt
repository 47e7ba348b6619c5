/*
 * Shows a full-width dialog pinned to the bottom of the screen with two actions, save and delete,
 * for one GalleryMedia. onCreate inflates and binds the layout, styles the window, and fills a
 * horizontal-gap RecyclerView through ActionAdapter. Item clicks go to an AssetsEventRouter built
 * with this dialog, and the title text dismisses the dialog before calling onCancel. The binding
 * and the adapter's items exist only once onCreate has run, which happens when the dialog is first
 * shown.
 */
package com.melvoza.greasy.ui.gallery.dialog

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.DialogGalleryViewerShareToBinding
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melvoza.greasy.ui.assets.AssetsEventRouter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Bottom sheet that offers save and delete actions for one gallery item. onCancel runs only from
 * the cancel button. shareCallback runs only from the delete entry.
 */
class GalleryViewerShareToDialog(
    activity: FragmentActivity,
    val media: GalleryMedia,
    val shareCallback: () -> Unit,
    private val onCancel: () -> Unit
) : AppCompatDialog(activity) {

    // The save entry asks for storage through the owner activity (AssetsEventRouter).
    init { setOwnerActivity(activity) }

    /**
     * Assigned in onCreate, so reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogGalleryViewerShareToBinding

    val actionAdapter by lazy { ActionAdapter() }

    val shareManager = LoadingDialog.LoadingDialogFactory.create(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.dialog_gallery_viewer_share_to, null, false)
        binding = DialogGalleryViewerShareToBinding.bind(root)
        setContentView(root)

        // The window may be null, so styling is skipped in that case; otherwise the sheet spans
        // the full width and sits at the bottom with its own enter and exit animation.
        window?.let { w ->
            w.statusBarColor = Color.TRANSPARENT
            val attrs = w.attributes
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT
            attrs.gravity = Gravity.BOTTOM
            attrs.windowAnimations = R.style.BottomPopupWindowAnim
            // Reassigning attributes is what pushes the edited width, gravity and animation to the
            // window.
            w.attributes = attrs
            // An empty ColorDrawable draws nothing, replacing the default dialog frame so only the
            // layout's own background shows.
            w.setBackgroundDrawable(ColorDrawable())
        }

        binding.shareList.adapter = actionAdapter
        binding.shareList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // Every item but the last gets a right gap of 28dp in pixels, rounded by adding
                // 0.5 before truncating: at density 3.0 that is 84.5, giving 84 px, while the last
                // item gets 0 so nothing trails the list.
                if (position < parent.layoutManager!!.itemCount - 1) {
                    val density = GreasyApp.instance.resources.displayMetrics.density
                    outRect.right = (28 * density + 0.5f).toInt()
                } else {
                    outRect.right = 0
                }
            }
        })

        // Dismisses first, then calls onCancel.
        binding.titleText.setOnSingleClick {
            dismiss()
            onCancel()
        }
        // Delete runs shareCallback; save asks for storage and copies (AssetsEventRouter's default
        // branch, StoragePermissionHandler).
        actionAdapter.setOnItemClickListener(AssetsEventRouter(this, 0))
        // List order fixes the click positions the router receives: save at 0, delete at 1, with
        // the save label picked by media.isVideo().
        actionAdapter.setList(
            listOf(
                ActionAdapter.ActionItem(
                    R.drawable.ic_gallery_viewer_share_to_save_photo,
                    if (media.isVideo()) "保存视频" else "保存图片"
                ),
                ActionAdapter.ActionItem(R.drawable.ic_gallery_viewer_share_to_delete, "删除")
            )
        )
    }

    class ActionAdapter :
        BaseQuickAdapter<ActionAdapter.ActionItem, BaseViewHolder>(
            R.layout.item_gallery_viewer_share_to
        ) {

        /**
         * Binds each ActionItem's icon and label into the item layout's image and text views.
         */
        override fun convert(holder: BaseViewHolder, item: ActionItem) {
            holder.setImageResource(com.netease.nim.uikit.R.id.iv_image_view, item.iconRes)
            holder.setText(R.id.tv_text, item.label)
        }

        /**
         * Plain holder for one row: a drawable resource id and the text shown under it.
         */
        class ActionItem(
            @DrawableRes val iconRes: Int,
            val label: String
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
