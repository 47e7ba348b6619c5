package com.melvoza.greasy.ui.history.activity

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.Todo
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.history.viewmodel.TodoResultObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.melvoza.greasy.util.emitBody

class MenuActionDialog(private val activity: TodoHistoryActivity,
                       private val todo: Todo,
                       private val position: Int):AppCompatDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = LinearLayoutCompat(context)
        // Converts 10dp to pixels, rounding to nearest with +0.5f before truncating; at density
        // 3.0 this is 30.5, so 30.
        val radius = (10 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()

        val shape = GradientDrawable()
        shape.setColor(container.resources.getColor(R.color.white))
        // The pairs run top-left, top-right, bottom-right, bottom-left, so only the top corners
        // are rounded and the bottom edge sits square against the screen bottom.
        shape.cornerRadii = floatArrayOf(
            radius.toFloat(),  radius.toFloat(),
            radius.toFloat(), radius.toFloat(),
            0F, 0F,
            0F, 0F
        )
        container.background = shape
        container.orientation = LinearLayoutCompat.VERTICAL

        val delete = AppCompatTextView(container.context)
        delete.text = "删除"
        delete.textSize = 16f.toFloat()
        delete.setTypeface(delete.typeface, Typeface.BOLD)
        delete.setTextColor(delete.resources.getColor(R.color.red_main))
        // 16dp in pixels, shared by the delete and cancel rows; at density 2.0 it is 32.5, so 32.
        val padding = (16 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
        delete.setPadding(padding,padding,padding,padding)
        delete.gravity = Gravity.CENTER
        delete.setOnSingleClick {
            activity.tipDialog.displayText("删除中")
            val call = activity.viewModel.apiService.deleteTodo(getCurrentUserId(), todo.serverId)
            // call.execute() blocks, so it runs on the io scheduler. A null body ends the stream
            // with an error.
            Observable.create<BaseResult<Void>> { emitter ->
                call.emitBody(emitter)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TodoResultObserver(
                    {
                        activity.tipDialog.dismissAfter(1000)
                        // Runs only in the success callback; on failure the row stays in the list
                        // and only a message is shown.
                        activity.adapter.removeAt(position)
                    },
                    {
                        activity.tipDialog.displayMessage(it,3,2000)
                    }))
            // Dismisses right after subscribing, without waiting for the request; the outcome is
            // reported through the activity's tipDialog and adapter, which belong to the activity
            // rather than this dialog.
            dismiss()
        }
        container.addView(delete,
                          LinearLayoutCompat.LayoutParams(
                              LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                              LinearLayoutCompat.LayoutParams.WRAP_CONTENT))
        val line = View(container.context)
        line.setBackgroundResource(com.netease.nim.uikit.R.color.black_opacity_10)
        // A 10dp tall divider between the delete and cancel rows.
        container.addView(line,
                          LinearLayoutCompat.LayoutParams(
                              LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                              (10 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()))
        val cancel = AppCompatTextView(container.context)
        cancel.text = "取消"
        cancel.textSize = 16f.toFloat()
        cancel.setTypeface(cancel.typeface, Typeface.BOLD)
        cancel.setTextColor(cancel.resources.getColor(com.netease.nim.uikit.R.color.black_alpha_90))
        cancel.setPadding(padding,padding,padding,padding)
        cancel.gravity = Gravity.CENTER
        cancel.setOnSingleClick {
            dismiss()
        }
        container.addView(cancel,
                          LinearLayoutCompat.LayoutParams(
                              LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                              LinearLayoutCompat.LayoutParams.WRAP_CONTENT))
        setContentView(container)

        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
            windowAnimations = com.netease.yunxin.kit.login.R.style.DialogTransparent
            // Assigning the modified attributes back to the window is what applies the new width,
            // height, gravity and animation style.
            window?.attributes = this
        }
        // The transparent window background and zero decor padding let the container span the full
        // width, so its own white shape with rounded top corners is what shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0,0,0,0)
    }
}
