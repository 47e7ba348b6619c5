/*
 * Builds a bottom sheet entirely in code that confirms deleting the media selected on the gallery
 * home screen. onCreate sets up the window and then builds the view tree: a card with a notice, a
 * 1px divider and the delete text, followed by a separate cancel text. Clicking delete runs
 * onClickDeleteMedias, which checks network and selection against the activity's adapter. Only
 * when both checks pass does it show the loading tip and hand the selected media to the activity's
 * view model with result and error callbacks. Cancel only dismisses the sheet.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.melvoza.greasy.util.ScreenUtils
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.netease.nim.uikit.common.util.sys.NetworkUtil

/**
 * Bottom sheet that confirms deleting the selected gallery items. It holds a notice card, a red
 * delete action and a separate cancel button.
 */
class GalleryHomeActivityDeleteActionDialog(val activity: GalleryHomeActivity) : AppCompatDialog(activity) {

    override fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window fills the screen and is anchored at the bottom. The transparent background
        // removes the default frame, so only the rounded cards show.
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        lp?.gravity = Gravity.BOTTOM
        // The sheet's enter and exit animations come from this style resource.
        lp?.windowAnimations = R.style.Animation_GBottom
        window?.attributes = lp
        window?.setBackgroundDrawable(ColorDrawable())


        // dialog背景
        val background = GradientDrawable().apply {
            // One drawable instance is set as the background of both the action card and the
            // cancel text, so both share this color and corner radius.
            setColor(activity.resources.getColor(R.color.black_1c1c1c))
            // 12dp is rounded to a whole pixel before it is used as a float radius.
            cornerRadius = (12 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt().toFloat()
        }

        val body = LinearLayoutCompat(context).apply {
            // The screen stays on while the sheet is shown.
            setKeepScreenOn(true)
            orientation = LinearLayoutCompat.VERTICAL
            // The dp-to-px conversion adds 0.5 before truncating, which rounds to the nearest
            // pixel. For example, 20dp at density 2.75 gives 55.5, which becomes 55px of bottom
            // padding.
            setPadding(0, 0, 0, (20 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt())

            // The card stacks its children vertically in the order they are added: notice,
            // divider, then the delete action.
            val action = LinearLayoutCompat(context).apply {
                orientation = LinearLayoutCompat.VERTICAL
                setBackground(background)
                AppCompatTextView(context).apply {
                    text = "删除所选中的项目，只会删除你单方面的项目数据，并不会删除或影响TA已发布过的项目数据"
                    textSize = 12f
                    // The line height uses the same rounded dp conversion, here 18dp.
                    setLineHeight((18 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt())
                    setTextColor(resources.getColor(com.netease.nim.uikit.R.color.white_alpha_60))
                    val padding = (20 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    setPadding(padding, padding, padding, padding)
                    gravity = Gravity.CENTER
                }.also {
                    addView(it, LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
                }
                View(context).apply {
                    setBackgroundResource(com.netease.nim.uikit.R.color.white_alpha_10)
                }.also {
                    // A 1px divider; its height is fixed in pixels and is not scaled by density.
                    addView(it, LinearLayoutCompat.LayoutParams.MATCH_PARENT, 1)
                }
                AppCompatTextView(context).apply {
                    text = "从图库删除"
                    textSize = 15f
                    setTypeface(typeface, Typeface.BOLD)
                    setTextColor(resources.getColor(R.color.red_fa5151))
                    val padding = (18 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    setPadding(padding, padding, padding, padding)
                    gravity = Gravity.CENTER
                    // The method reference hands the clicked view to onClickDeleteMedias; the view
                    // itself is not read there.
                    this.setOnSingleClick(::onClickDeleteMedias)
                }.also {
                    addView(it, LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
                }
            }

            // The card is added first, so the cancel text added next sits below it.
            addView(action, LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)

            AppCompatTextView(context).apply {
                setBackground(background)
                text = "取消"
                textSize = 15f
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(resources.getColor(R.color.white))
                val padding = (18 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                setPadding(padding, padding, padding, padding)
                gravity = Gravity.CENTER
                this.setOnSingleClick {
                    // Inside apply, this is the text view, so the qualified this names the dialog
                    // to dismiss.
                    this@GalleryHomeActivityDeleteActionDialog.dismiss()
                }
            }.also {
                addView(it, LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT).apply {
                    // An 8dp gap separates the cancel button from the action card.
                    topMargin = (8 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                })
            }
        }

        // The whole tree becomes the dialog's content in one call, after every child is attached.
        setContentView(body)
    }


    /**
     * 执行删除操作
     */
    private fun onClickDeleteMedias (view: View) {
        // Checks run in order: network first, then selection. The loading tip is shown and
        // deletion starts only when both pass.
        val netWorkReady = NetworkUtil.isNetAvailable (context)
        // The branches are tested top to bottom, so an offline device never reaches the selection
        // check.
        when {
            !netWorkReady -> {
                // The sheet stays open after this tip, so the user can retry once online.
                activity.tipDialog.displayMessage("请联网后再试", 0, 4000L)
            }
            // Zero selected items opens an alert instead of calling the view model.
            activity.groupAdapter.getSelectedCount() <= 0 -> {
                // The only button has a null listener, so pressing it just closes the alert and
                // the sheet stays open.
                AlertDialog.Builder(context).apply {
                    setTitle("提示")
                    setMessage("请勾选要删除的照片后再试！")
                    setNegativeButton("知道了", null)
                }.show()
            }
            else -> {
                // The selection is copied into a new ArrayList, so the view model gets a snapshot
                // that later selection changes do not affect.
                activity.tipDialog.displayText("删除中")
                // This dialog goes to the success callback, which closes it. On failure it stays
                // open.
                activity.viewModel.delMedia(
                    ArrayList(activity.groupAdapter.selectedMedias),
                    DeleteMediaResultCallback(activity, this),
                    DeleteMediaErrorCallback(activity)
                )
            }
        }
    }


}
