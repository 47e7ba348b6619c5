/*
 * Builds a full-screen bottom sheet in code that asks whether to delete one gallery photo or
 * video. It has a rounded panel holding a message, a divider and a delete button, and a separate
 * cancel button below it. Delete first checks connectivity and shows a progress tip on the
 * fragment's tip dialog. It then sends a one-item drop request through the fragment's gallery
 * service on an IO thread and hands the result to GalleryDeleteCallback on the main thread. The
 * dialog does not dismiss itself on that path; it passes itself, the captured pager position and
 * onRemoveGroup to the callback.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.http.api.model.GalleryMediaDel
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.setOnSingleClick
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import io.reactivex.internal.operators.observable.ObservableCreate
import com.melvoza.greasy.util.ScreenUtils
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.ObservableOnSubscribe
import com.melvoza.greasy.util.emitBody

/**
 * fragment supplies the tip dialog, view binding and gallery service used on delete. context goes
 * to AppCompatDialog and is the context the views are built from.
 */
class GalleryDeleteDialog(
    val fragment: GalleryViewerFragment,
    val media: GalleryMedia,
    val onRemoveGroup: () -> Unit,
    context: Context
) : AppCompatDialog(context) {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val layoutParams = window?.attributes
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT here and in every addView below. The window
        // fills the screen, and the root's bottom gravity pushes the panels down.
        layoutParams?.width = -1
        layoutParams?.height = -1
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.windowAnimations = R.style.DialogBottomToTopAnimation
        window?.attributes = layoutParams
        // A ColorDrawable with no color is transparent, so it replaces the default dialog frame
        // and only the rounded panels show.
        window?.setBackgroundDrawable(ColorDrawable())
        // Converts dp to px with rounding. For example, 12dp at density 3.0 gives 36.5, truncated
        // to 36, then turned back into a Float for cornerRadius.
        val cornerRadius = (12 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt().toFloat()
        val backgroundDrawable = GradientDrawable().apply {
            setColor(fragment.resources.getColor(R.color.localCall_side_toast_bg))
            this.cornerRadius = cornerRadius
        }
        val rootView = LinearLayoutCompat(context).apply {
            keepScreenOn = true
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.BOTTOM
            // The 20dp bottom padding keeps the cancel button off the screen's bottom edge.
            setPadding(0, 0, 0, (20 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt())
        }
        val contentLayout = LinearLayoutCompat(rootView.context).apply {
            orientation = LinearLayout.VERTICAL
            // The cancel button uses a copy of this drawable with the same color and corner
            // radius.
            background = backgroundDrawable
        }
        val messageView = AppCompatTextView(contentLayout.context).apply {
            // The noun in the message switches between video and image according to
            // media.isVideo().
            setText("删除此" + (if (media.isVideo()) "视频" else "图片") + "，只会删除你单方面的项目数据，并不会删除或影响TA已发布过的项目数据")
            setTextSize(12f)
            setLineHeight((18 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt())
            setTextColor(resources.getColor(com.netease.nim.uikit.R.color.white_alpha_60))
            val padding = (20 * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt()
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.CENTER
        }
        contentLayout.addView(messageView, -1, -2)
        val divider = View(contentLayout.context).apply {
            setBackgroundResource(com.netease.nim.uikit.R.color.white_alpha_10)
        }
        // A height of 1 is one raw pixel, not 1dp, so the divider stays hairline on every density.
        contentLayout.addView(divider, -1, 1)
        val deleteView = AppCompatTextView(contentLayout.context).apply {
            setText("从图库删除")
            setTextSize(15f)
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(resources.getColor(R.color.progress_loading))
            val padding = (18 * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt()
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.CENTER
        }
        deleteView.setOnSingleClick {
            // Offline taps only show a tip and return before any request is built.
            if (!NetworkUtil.isNetAvailable(context)) {
                fragment.tipDialog.displayMessage("请联网后再试", 0, 4000L)
                return@setOnSingleClick
            }
            fragment.tipDialog.displayText("删除中")
            val user = getCurrentUser()
            // With no current user or no userId, the request still goes out with userId 0.
            val userId = user?.userId?.toLong() ?: 0L
            val binding = fragment.binding
            // The position is captured at tap time, before the async call, so the callback acts on
            // the page that was showing even if the pager moves meanwhile.
            val pagerPosition = binding.photoPager.currentItem

            val list = arrayListOf(
                GalleryMediaDel(userId, media.serverId, media.name)
            )
            // The call object is created on the main thread, but emitBody only runs inside the
            // ObservableOnSubscribe, which subscribeOn moves to the IO scheduler. observeOn then
            // delivers the result to GalleryDeleteCallback on the main thread.
            val call = fragment.galleryService.dropMedia(list)
            val source = ObservableOnSubscribe<BaseResult<List<GalleryMediaDel>>> { e -> call.emitBody(e) }
            ObservableCreate<BaseResult<List<GalleryMediaDel>>>(source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    GalleryDeleteCallback(
                        fragment,
                        pagerPosition,
                        this@GalleryDeleteDialog,
                        onRemoveGroup
                    )
                )
        }
        contentLayout.addView(deleteView, -1, -2)
        rootView.addView(contentLayout, -1, -2)
        val cancelView = AppCompatTextView(rootView.context).apply {
            // A Drawable instance keeps per-view bounds and state, so the cancel button gets its
            // own instance built from the shared constant state instead of reusing
            // backgroundDrawable.
            background = backgroundDrawable.constantState?.newDrawable()
            setText("取消")
            setTextSize(15f)
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(resources.getColor(R.color.primary_color))
            val padding = (18 * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt()
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.CENTER
        }
        // Cancel only closes the dialog; no request is made.
        cancelView.setOnSingleClick {
            this@GalleryDeleteDialog.dismiss()
        }
        val cancelParams = LinearLayoutCompat.LayoutParams(-1, -2)
        // The 8dp top margin separates the cancel panel from the delete panel.
        cancelParams.topMargin = (8 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
        rootView.addView(cancelView, cancelParams)
        setContentView(rootView)
    }
}
