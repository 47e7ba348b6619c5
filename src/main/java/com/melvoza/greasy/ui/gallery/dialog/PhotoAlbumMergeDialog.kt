/*
 * Builds a full-screen dialog for merging photo albums, with a horizontal strip fed by
 * MergeAdapter and a two-column album grid fed by PhotoAlbumAdapter in select mode. onCreate
 * inflates and binds the layout, makes the window draw edge to edge, and gives the bottom bar a
 * background with rounded top corners. It then attaches both adapters and their spacing
 * decorations. ItemOffsetDecoration reads the dialog's mergeAdapter, so the strip must not lay out
 * before onCreate assigns it. ItemSelectListener adds to and removes from the dialog's
 * selectedAlbums list, and the merge button dismisses the dialog.
 */
package com.melvoza.greasy.ui.gallery.dialog

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.DialogPhotoAlbumMergeLayoutBinding
import com.melvoza.greasy.persistence.entity.GalleryPhotoAlbum
import com.melvoza.greasy.loadHolderImage
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.gallery.activity.PhotoAlbumActivity
import com.melvoza.greasy.ui.gallery.adapter.PhotoAlbumAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Converts a dp value to pixels using the application's display density. */
private val Int.DP: Int
    get() = (this * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()

class PhotoAlbumMergeDialog : AppCompatDialog {

    private lateinit var binding: DialogPhotoAlbumMergeLayoutBinding

    private lateinit var photoAlbumAdapter: PhotoAlbumAdapter
    private lateinit var mergeAdapter: MergeAdapter

    // Changed only by ItemSelectListener: albums are appended on select and removed by matching
    // photoId on deselect.
    private val selectedAlbums = mutableListOf<GalleryPhotoAlbum>()

    constructor(context: PhotoAlbumActivity) : super(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = layoutInflater.inflate(R.layout.dialog_photo_album_merge_layout, null, false)
        binding = DialogPhotoAlbumMergeLayoutBinding.bind(layout)
        setContentView(layout)
        window?.apply {
            // Stable fullscreen layout lets content extend under the status bar, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the transparent statusBarColor to
            // take effect.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            // The attributes are assigned back so the window applies the MATCH_PARENT size and the
            // enter and exit animation style.
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                windowAnimations = R.style.DialogAnimation
            }
            decorView.setPadding(0, 0, 0, 0)
        }

        val gradient = GradientDrawable().apply {
            val blurScale = 10.DP
            val outerR = blurScale.toFloat()
            // cornerRadii holds x,y pairs for top-left, top-right, bottom-right and bottom-left,
            // so only the two top corners are rounded. At density 2.0, 10.DP is (20 + 0.5).toInt()
            // = 20 px.
            val outerRadius = floatArrayOf(outerR, outerR, outerR, outerR, 0f, 0f, 0f, 0f)
            setColor(Color.parseColor("#f5f5f5"))
            cornerRadii = outerRadius
        }
        binding.bottomBar.background = gradient

        mergeAdapter = MergeAdapter()
        // Clearing selectedPositions and notifying the adapter makes the grid open with no album
        // marked.
        photoAlbumAdapter = PhotoAlbumAdapter().apply {
            selectMode = true
            selectedPositions.clear()
            notifyDataSetChanged()
        }
        binding.apply {
            photoList.adapter = mergeAdapter
            albumList.adapter = photoAlbumAdapter
            photoList.addItemDecoration(ItemOffsetDecoration(this@PhotoAlbumMergeDialog))
            albumList.addItemDecoration(GridSpacingDecoration())
        }

        mergeAdapter.addData("a")
        mergeAdapter.addData("a")
        mergeAdapter.addData("a")
        mergeAdapter.addData("a")

        binding.mergeButton.setOnSingleClick {
            dismiss()
        }
    }

    class ItemOffsetDecoration(private val dialog: PhotoAlbumMergeDialog) :
        RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            // Every item gets a 10dp left gap and the last one also gets a 10dp right gap, so the
            // strip ends with a margin. With four items, position 3 gets both gaps. With a single
            // item, position 0 matches the first branch, so it gets only the left gap.
            val position = parent.getChildAdapterPosition(view)
            if (position == 0) {
                outRect.left = 10.DP
            } else if (position == dialog.mergeAdapter.itemCount - 1) {
                outRect.left = 10.DP
                outRect.right = 10.DP
            } else {
                outRect.left = 10.DP
            }
        }
    }

    class GridSpacingDecoration : RecyclerView.ItemDecoration() {

        val spanCount: Int = 2
        val spacing: Int = 9.DP

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Column 0 gets spacing on its left and column 1 on its right, so the gap between
            // columns comes only from the item layouts. Only the first row gets top spacing. For
            // example, position 3 is column 1 with no top gap: right = 9dp.
            val position = parent.getChildAdapterPosition(view)
            val column = position % spanCount
            if (column == 0) {
                outRect.left = spacing
            }
            if (column == 1) {
                outRect.right = spacing
            }
            if (position < spanCount) {
                outRect.top = spacing
            }
        }
    }

    class MergeAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.dialog_merge_photo_album_item_layout, null) {

        override fun convert(holder: BaseViewHolder, item: String) {
        }
    }

    class Adapter protected constructor() :
        BaseQuickAdapter<GalleryPhotoAlbum, BaseViewHolder>(0, null) {

        override fun convert(holder: BaseViewHolder, item: GalleryPhotoAlbum) {
            val view = holder.getView<TextView>(R.id.btn_select)
            // Fills the cover, the name and the photo count, which is wrapped in full-width
            // parentheses.
            holder.loadHolderImage(R.id.iv_cover, item.coverUrl, 0)
            holder.setText(R.id.tv_name, item.name)
            holder.setText(R.id.tv_num, "\uff08${item.photoCount}\uff09")
            throw NullPointerException()
        }

        /** Toggles the selection state of an album and updates the selected list. */
        class ItemSelectListener(
            private val dialog: PhotoAlbumMergeDialog,
            private val album: GalleryPhotoAlbum,
            private val adapter: Adapter
        ) : (View) -> Unit {

            /**
             * The view's selection is toggled first, and the branch uses the new state. A
             * now-selected album is appended without any duplicate check. A now-unselected one is
             * removed by matching photoId, because the stored instance may differ.
             * notifyDataSetChanged then rebinds every row.
             */
            override fun invoke(view: View) {
                view.isSelected = !view.isSelected
                if (view.isSelected.not()) {
                    val selectedAlbum =
                        dialog.selectedAlbums.find { it.photoId == album.photoId }
                    if (selectedAlbum != null) {
                        dialog.selectedAlbums.remove(selectedAlbum)
                    }
                } else {
                    dialog.selectedAlbums.add(album)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

}
