/*
 * Builds a bottom-sheet dialog that confirms deleting one gallery media item from the preview
 * activity. onCreate assembles the view tree in code: a rounded panel holds a warning text, a
 * divider and a red delete button, and a separate rounded cancel button sits below it. Pressing
 * delete checks the network, then the item's server id, and only then asks the activity's view
 * model for a drop call. That call runs on an IO thread, and its result is handed on the main
 * thread to a DeleteMediaObserver that also receives this dialog. The activity's tipDialog shows
 * progress and error messages.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.setPadding

import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.http.api.model.GalleryMediaDel
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.setOnSingleClick
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import com.melvoza.greasy.util.ScreenUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import com.melvoza.greasy.util.emitBody

/**
 * The activity supplies tipDialog and viewModel, and the media's isVideo, serverId and name drive
 * both the text and the request.
 */
internal class DeleteActionDialog(val activity: GalleryMediaPreviewActivity, val media: GalleryMedia) :
    AppCompatDialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            // The window spans the screen width, wraps its content, sits at the bottom and slides
            // up. The empty ColorDrawable clears the default window background so only the rounded
            // panels show.
            attributes = attributes?.apply {
                width = MATCH_PARENT
                height = WRAP_CONTENT
                gravity = Gravity.BOTTOM
                windowAnimations = R.style.slide_up_animation
            }
            setBackgroundDrawable(ColorDrawable())
        }

        val radiusDrawable = GradientDrawable().apply {
            setColor(
                activity.resources.getColor(
                    R.color.transparent_black_5
                )
            )
            // Converts 12dp to pixels, rounded to the nearest whole pixel: at density 2.75, 12 *
            // 2.75 + 0.5 = 33.5, which truncates to 33.
            cornerRadius = (12 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt().toFloat()
        }

        LinearLayoutCompat(context).apply {
            // Keeps the screen on while this view is attached, that is, while the dialog is
            // showing.
            keepScreenOn = true
            orientation = LinearLayoutCompat.VERTICAL
            // Leaves 20dp below the cancel button so it does not touch the screen edge.
            setPadding(0, 0, 0, (ScreenUtils.getDisplayMetrics().density * 20 + 0.5f).toInt())

            LinearLayoutCompat(context).apply {
                orientation = LinearLayoutCompat.VERTICAL
                background = radiusDrawable

                AppCompatTextView(context).apply {
                    // Picks "video" or "picture" from isVideo, and warns that only the user's own
                    // data is removed, not data the other party already published.
                    text =
                        "删除此${if (media.isVideo) "视频" else "图片"}，只会删除你单方面的项目数据，并不会删除或影响TA已发布过的项目数据"
                    textSize = 12f
                    setLineHeight((ScreenUtils.getDisplayMetrics().density * 18 + 0.5f).toInt())
                    setTextColor(resources.getColor(com.netease.nim.uikit.R.color.white_alpha_60))
                    setPadding((20 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt())
                    gravity = Gravity.CENTER
                }.also { addView(it, MATCH_PARENT, WRAP_CONTENT) }
                // The divider is 1 pixel tall, not 1dp, so it stays a hairline on every density.
                View(context).apply { setBackgroundResource(com.netease.nim.uikit.R.color.white_alpha_10) }
                    .also { addView(it, MATCH_PARENT, 1) }
                AppCompatTextView(context).apply {
                    text = "从图库删除"
                    textSize = 15f
                    setTypeface(typeface, Typeface.BOLD)
                    setTextColor(resources.getColor(R.color.red))
                    setPadding((GreasyApp.instance.resources.displayMetrics.density * 18 + 0.5f).toInt())
                    gravity = Gravity.CENTER

                    setOnSingleClick {
                        // The network is checked before the server id, so an offline user sees
                        // "connect and try again" even for unsynced media.
                        if (NetworkUtil.isNetAvailable(context)) {
                            // Media with a serverId of 0 or below has not been synced, so there is
                            // nothing to delete on the server; instead a message is shown for 4000
                            // ms.
                            if (media.serverId > 0) {
                                activity.tipDialog.displayText("删除中")
                                // The request is a one-element list carrying the current user id,
                                // the server id and the name. emitBody runs only when the
                                // observable below is subscribed, on Schedulers.io(), and results
                                // arrive on the main thread. This dialog does not dismiss itself
                                // here; it is passed to DeleteMediaObserver instead.
                                val call = activity.viewModel.dropMedia(
                                    arrayListOf(
                                        GalleryMediaDel(
                                            getCurrentUserId(),
                                            media.serverId, media.name
                                        )
                                    )
                                )
                                // the call is wrapped as the observable's source
                                ObservableCreate<BaseResult<List<GalleryMediaDel>>>(
                                    { e -> call.emitBody(e) }
                                )
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(DeleteMediaObserver(activity, this@DeleteActionDialog))
                            } else {
                                activity.tipDialog.displayMessage(
                                    "该${if (media.isVideo) "视频" else "图片"}未同步暂不支持删除",
                                    0,
                                    4000
                                )
                            }
                        } else {
                            activity.tipDialog.displayMessage("请联网后再试", 0, 4000)
                        }
                    }
                }.also { addView(it, MATCH_PARENT, WRAP_CONTENT) }
            }.also { addView(it, MATCH_PARENT, WRAP_CONTENT) }
            AppCompatTextView(context).apply {
                // Takes a new instance from the panel drawable's constant state, so the two views
                // do not share one Drawable object.
                background = radiusDrawable.constantState?.newDrawable()
                text = "取消"
                textSize = 15f
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(resources.getColor(R.color.blue_026add))
                setPadding((18 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt())
                gravity = Gravity.CENTER
                setOnSingleClick {
                    dismiss()
                }
            }.also {
                addView(
                    it, LinearLayoutCompat.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        // Puts an 8dp gap between the delete panel and the cancel button.
                        topMargin = (8 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                    }
                )
            }
        }.also { setContentView(it) }
    }
}
