/*
 * Shows a full-screen dialog with a bottom animation that lists albums as checkable rows and
 * returns the checked ones through onConfirm. The rows come from albums, while the checked set
 * starts as a copy of list and lives in selectedAlbums. Tapping a row's check view adds or removes
 * that album and redraws every row. Tapping the title closes the dialog without confirming.
 * Confirm needs at least one checked album, then dismisses.
 */
package com.melvoza.greasy.ui.gallery.dialog

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.DialogSystemGalleryImportChoosePhotoAlbumBinding
import com.melvoza.greasy.loadHolderImage
import com.melvoza.greasy.persistence.entity.GalleryPhotoAlbum
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.gallery.activity.SystemGalleryImportActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SystemGalleryImportChoosePhotoAlbumDialog(
    activity: SystemGalleryImportActivity,
    private val albums: ArrayList<GalleryPhotoAlbum>,
    list: ArrayList<GalleryPhotoAlbum>,
    private val onConfirm: (list: ArrayList<GalleryPhotoAlbum>) -> Unit
) : AppCompatDialog(activity) {


    /**
     * This is a separate list from the one passed in, so toggling rows leaves the caller's list
     * unchanged; onConfirm receives this list itself.
     */
    private val selectedAlbums = arrayListOf<GalleryPhotoAlbum>()

    companion object {
        const val DEFAULT_MODE = 0
    }

    private lateinit var binding: DialogSystemGalleryImportChoosePhotoAlbumBinding

    init {
        selectedAlbums.addAll(list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogSystemGalleryImportChoosePhotoAlbumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.apply {
            setStatusBarColor(Color.TRANSPARENT)
            val winParams = attributes
            winParams.width = WindowManager.LayoutParams.MATCH_PARENT
            winParams.height = WindowManager.LayoutParams.MATCH_PARENT
            winParams.windowAnimations = R.style.DialogBottomAnimation
            attributes = winParams
            setBackgroundDrawable(ColorDrawable())
        }
        val recyclerView = binding.albumList
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                if (recyclerView.getChildAdapterPosition(view) == 0) {
                    // Every row gets a bottom gap of 14dp rounded to the nearest pixel, and the
                    // first row also gets the same gap on top. For example, a density of 2.75
                    // gives 14 * 2.75 + 0.5 = 39 px.
                    outRect.top = (GreasyApp.instance.resources.displayMetrics.density * 14 + 0.5f).toInt()
                }
                outRect.bottom = (GreasyApp.instance.resources.displayMetrics.density * 14 + 0.5f).toInt()
            }

        })
        adapter.setNewInstance(albums)

        binding.titleText.setOnSingleClick {
            dismiss()
        }

        binding.confirmText.setOnSingleClick {
            // An empty selection shows a toast and returns, so the dialog stays open and onConfirm
            // is not called.
            if (selectedAlbums.size <= 0) {
                Toast.makeText(context, "至少选择一个", Toast.LENGTH_SHORT).show()
                return@setOnSingleClick
            }
            onConfirm.invoke(selectedAlbums)
            dismiss()
        }


    }


    private val adapter by lazy { Adapter() }

    inner class Adapter :
        BaseQuickAdapter<GalleryPhotoAlbum, BaseViewHolder>(R.layout.item_system_gallery_import_album) {
        override fun convert(holder: BaseViewHolder, item: GalleryPhotoAlbum) {
            val checkLayout = holder.getView<TextView>(R.id.checkLayout)
            holder.loadHolderImage(R.id.coverUrl, item.coverUrl, 0)
            holder.setText(R.id.name, item.name)
            holder.setText(R.id.photoCount, "（${item.photoCount}）")
            // Checked state is looked up by serverId, so a row shows as checked even when
            // selectedAlbums holds a different object with the same serverId.
            checkLayout.isSelected =
                selectedAlbums.firstOrNull { it.serverId == item.serverId } != null
            checkLayout.setOnSingleClick {
                it.isSelected = !it.isSelected
                if (!it.isSelected) {
                    val existingAlbum =
                        selectedAlbums.firstOrNull { it.serverId == item.serverId }
                    if (existingAlbum != null) {
                        selectedAlbums.remove(existingAlbum)
                    }
                } else {
                    // Checking appends this row's item. Unchecking removes the first selected
                    // album with a matching serverId, so albums restored from list can be
                    // unchecked even though they are different objects.
                    selectedAlbums.add(item)
                }
                // Redraws all rows so that each check view rebinds from selectedAlbums.
                notifyDataSetChanged()
            }
        }
    }
}
