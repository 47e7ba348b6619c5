/*
 * Shows a full-screen, transparent dialog with a two-tab grid of gallery items. onCreate sets up
 * the window, inflates the binding and attaches the adapter. It then applies the grid layout,
 * confirm-button title and seven items for whichever tab is selected. switchRvMode picks the
 * layout and divider style, and refreshAdapterData refills the list, both keyed on the same tab
 * index. The needsReload flag lets the cancel button rebuild the second tab instead of closing the
 * dialog.
 */
package com.melvoza.greasy.ui.gallery.dialog

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.DialogPhotoAlbumPhotoListAddBinding
import com.melvoza.greasy.ui.account.activity.ActivityCallbackHandler
import com.melvoza.greasy.ui.gallery.adapter.GalleryItem
import com.melvoza.greasy.ui.gallery.adapter.GalleryPhotoAlbumListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nim.uikit.common.util.sys.ScreenUtil

class PhotoAlbumPhotoListAddDialog protected constructor(context: Context) : AppCompatDialog(context) {

    // ui
    lateinit var binding: DialogPhotoAlbumPhotoListAddBinding
    lateinit var galleryPhotoAlbumListAdapter: GalleryPhotoAlbumListAdapter

    // status
    var needsReload = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            // Stable fullscreen layout plus a transparent status bar lets the dialog content draw
            // behind the status bar.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                windowAnimations = R.style.PhotoAlbumPhotoAddWindowAnimation
            }
            // A ColorDrawable built with no color has color 0, so the window background is fully
            // transparent.
            setBackgroundDrawable(ColorDrawable())
        }
        binding = DialogPhotoAlbumPhotoListAddBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        galleryPhotoAlbumListAdapter = GalleryPhotoAlbumListAdapter().apply {
            setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
        }
        binding.photoList.adapter = galleryPhotoAlbumListAdapter
        // The layout manager must be set before data arrives, so the grid mode is chosen here from
        // the tab selected at creation.
        switchRvMode(binding.tabLayout.selectedTabPosition)
        updateTitle()
        binding.cancelButton.setOnSingleClick {
            // Only the second tab with a pending reload reloads in place; every other case closes
            // the dialog.
            if (binding.tabLayout.selectedTabPosition == INITIAL_TAB + 1 && needsReload) {
                needsReload = false
                switchRvMode(INITIAL_TAB + 1)
                refreshAdapterData()
            } else {
                dismiss()
            }
        }
        // Item clicks go to an ActivityCallbackHandler built from this dialog and 10.
        galleryPhotoAlbumListAdapter.setOnItemClickListener(ActivityCallbackHandler(this, 10))
        binding.tabLayout.addOnTabSelectedListener(
            PhotoAlbumTabListener(this)
        )
        // Fills the list for the starting tab after the layout and listeners are in place.
        refreshAdapterData()
    }

    fun switchRvMode(position: Int) {
        // Each call adds exactly one decoration, so removing index 0 first keeps at most one;
        // without it, switching tabs would stack dividers and spacings.
        if (binding.photoList.itemDecorationCount > 0) binding.photoList.apply {
            removeItemDecorationAt(0)
        }
        when (position) {
            INITIAL_TAB -> {
                binding.photoList.apply {
                    val spanCount = 3
                    layoutManager = GridLayoutManager(this@PhotoAlbumPhotoListAddDialog.context, spanCount)
                    // Converts 1dp to pixels with rounding, e.g. density 2.75 gives 1*2.75+0.5 =
                    // 3.25, so 3px.
                    val dividerWidth = (1 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    // 1dp lines on the bottom and right edge of every cell narrower than the screen
                    addItemDecoration(object : RecyclerView.ItemDecoration() {
                        private val dividerPaint = Paint()

                        override fun onDrawOver(
                            c: Canvas,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            super.onDrawOver(c, parent, state)
                            val childCount = parent.childCount
                            for (i in 0 until childCount) {
                                parent.getChildAt(i).apply {
                                    // Children exactly as wide as the display get no lines, so
                                    // full-row cells stay undivided.
                                    if (width == ScreenUtil.getDisplayWidth()) {
                                        return@apply
                                    }
                                    val left = left
                                    val right = right
                                    val top = top
                                    val bottom = bottom
                                    // Bottom strip, dividerWidth pixels tall, across the cell's
                                    // full width.
                                    c.drawRect(
                                        left.toFloat(),
                                        (bottom - dividerWidth).toFloat(),
                                        right.toFloat(),
                                        bottom.toFloat(),
                                        dividerPaint
                                    )
                                    // Right strip, dividerWidth pixels wide, down the cell's full
                                    // height.
                                    c.drawRect(
                                        (right - dividerWidth).toFloat(),
                                        top.toFloat(),
                                        right.toFloat(),
                                        bottom.toFloat(),
                                        dividerPaint
                                    )
                                }
                            }
                        }
                    })
                }
            }
            INITIAL_TAB + 1 -> {
                binding.photoList.apply {
                    val spanCount = 2
                    layoutManager = GridLayoutManager(this@PhotoAlbumPhotoListAddDialog.context, spanCount)
                    // 9dp in pixels, e.g. density 2.75 gives 9*2.75+0.5 = 25.25, so 25px.
                    val spacing = (9 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    // 9dp outer spacing around the two-column grid
                    addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            // A detached view reports -1 here; in Kotlin -1 % 2 is -1, so no side
                            // spacing applies, but -1 < spanCount still adds top spacing.
                            val position = parent.getChildAdapterPosition(view)
                            // Position 5 gives 5 % 2 = 1, the right column, which gets right
                            // spacing only.
                            val column = position % spanCount
                            if (column == 0) {
                                outRect.left = spacing
                            }
                            if (column == 1) {
                                outRect.right = spacing
                            }
                            // Only positions 0 and 1, the first row, get top spacing.
                            if (position < spanCount) {
                                outRect.top = spacing
                            }
                        }
                    })
                }
            }
        }
    }

    fun refreshAdapterData() {
        // Passing null gives the adapter a fresh empty list, so items from the other tab are
        // dropped before refilling.
        galleryPhotoAlbumListAdapter.setNewInstance(null)
        when (binding.tabLayout.selectedTabPosition) {
            // 0..6 is inclusive, so each tab gets seven items.
            INITIAL_TAB -> for (i in 0..6) {
                galleryPhotoAlbumListAdapter.addData(GalleryItem.GalleryItemFactory.createPrimary())
            }
            INITIAL_TAB + 1 -> for (i in 0..6) {
                galleryPhotoAlbumListAdapter.addData(GalleryItem.GalleryItemFactory.createSecondary())
            }
        }
    }

    fun updateTitle() {
        binding.tabLayout.apply {
            // The confirm button mirrors the selected tab's label; it becomes null if no tab sits
            // at that index.
            binding.confirmButton.text = getTabAt(selectedTabPosition)?.text
        }
    }

    companion object {
        /**
         * Index of the first tab; INITIAL_TAB + 1 is the second, and no other index has a grid
         * mode or data.
         */
        const val INITIAL_TAB = 0
    }
}
