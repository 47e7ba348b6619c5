/*
 * Shows a bottom sheet listing image folders from the ImagePickerManager, with a check on the
 * current folder, and reports a tapped folder's position to onFolderSelected. onCreate inflates
 * the layout, sets a peek height of 380dp, a transparent status bar and a full-screen window, and
 * then wires up FolderAdapter. The adapter gets a copy of the manager's folder list. Its
 * selectedPosition is synced to currentFolderIndex so the check starts on the active folder. A row
 * click goes to the adapter's item click listener, which reports the position, moves the selection
 * and redraws all rows.
 */
package com.melvoza.greasy.ui.dynamic.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.melvoza.greasy.util.ScreenUtils
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.GreasyUtils
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.loadHolderImage
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.DialogQuickCameraChooseFolderBinding
import com.melvoza.greasy.ui.dynamic.activity.ImagePickerManager
import com.melvoza.greasy.ui.dynamic.activity.QuickCameraActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.netease.nim.uikit.common.media.imagepicker.data.ImageFolder
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration
import com.chad.library.adapter.base.listener.OnItemClickListener

class QuickCameraChooseFolderDialog(
    activity: QuickCameraActivity,
    private val folderState: ImagePickerManager,
    private val onFolderSelected: (Int) -> Unit
) : BottomSheetDialog(activity, R.style.AppThemeBottomSheetDialog) {
    private lateinit var binding: DialogQuickCameraChooseFolderBinding
    /**
     * Built on first use in onCreate; lazy keeps one adapter instance for the life of the dialog.
     */
    private val adapter by lazy { FolderAdapter() }

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogQuickCameraChooseFolderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val displayMetrics =
            GreasyApp.instance.resources.displayMetrics
        // Converts 380dp to pixels, rounding to the nearest pixel. For example, at density 2.75
        // this gives 380*2.75+0.5 = 1045.5, which becomes 1045 px.
        behavior.peekHeight = (380 * displayMetrics.density + 0.5f).toInt()
        val window = window
        // 透明状态栏
        window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT

            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            decorView.setPadding(0, 0, 0, 0)
        }

        binding.folderList.adapter = adapter
        // The 14dp spacing is converted the same way: at density 3 it gives 42.5, which becomes 42
        // px.
        binding.folderList.addItemDecoration(
            SpacingDecoration(
                0,
                (14 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt(),
                true
            )
        )

        GreasyUtils.apply {
            binding.ivBtnBack.setOnSingleClick {
                this@QuickCameraChooseFolderDialog.dismiss()
            }
        }
        // 文件夹点击事件
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The caller is told first, then the check moves; notifyDataSetChanged rebinds
                // every row so the old check is hidden.
                onFolderSelected(position)
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
            }
        })

        // 复制一份数据源
        adapter.setNewInstance(folderState.folders?.toMutableList())
        // 选择文件夹发生变化时,需要刷新adapter
        folderState.currentFolderIndex.let {
            // Redraws only when the manager's index differs from the adapter's selection, which
            // starts at DEFAULT_VALUE, that is 0.
            if (adapter.selectedPosition != it) {
                adapter.selectedPosition = it
                adapter.notifyDataSetChanged()
            }
        }
    }

    class FolderAdapter() :
        BaseQuickAdapter<ImageFolder, BaseViewHolder>(R.layout.item_folder, null) {
        /**
         * Position of the row that shows the check; it is 0 until it is synced or a row is tapped.
         */
        var selectedPosition = DEFAULT_VALUE
        override fun convert(holder: BaseViewHolder, item: ImageFolder) {
            GreasyUtils.apply {
                holder.apply {
                    setText(R.id.folder_name, item.name)
                    // Shows the image count in parentheses, for example "(12)" for twelve images.
                    setText(R.id.folder_size, "(" + item.images.size + ")")
                    loadHolderImage(R.id.folder_cover, item.cover.path, 0)
                    // Hides the check on every row whose position is not selectedPosition, so at
                    // most one row shows it.
                    setGone(R.id.folder_check, selectedPosition != adapterPosition)

                    // Row taps go through setOnSingleClick, which then calls the adapter's
                    // listener by hand with the row's layout position.
                    itemView.setOnSingleClick {
                        getOnItemClickListener()?.onItemClick(
                            this@FolderAdapter,
                            it,
                            layoutPosition
                        )
                    }
                }
            }

        }
    }
}
