/*
 * Shows a centered complaint dialog for one session, with four buttons that each send a report
 * type. A press shows progress text on the toaster and calls reportPush on an IO thread.
 * ComplaintCallback reports the outcome on the main thread and, on success, closes this dialog
 * once the toaster closes.
 */
package com.melvoza.greasy.session.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import api.AccountApi
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.DialogSessionComplaintBinding
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dialog.LoadingDialog
import app.net.crypto.ServiceFactory

class SessionComplaintDialog(context: Context, private val sessionId: String) :
    AppCompatDialog(context) {

    private lateinit var binding: DialogSessionComplaintBinding

    private val api: AccountApi = ServiceFactory.create(AccountApi::class.java)

    /**
     * Public so ComplaintCallback can show messages on it and attach its dismiss listener.
     */
    val toaster: LoadingDialog = LoadingDialog.LoadingDialogFactory.create(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.dialog_session_complaint, null)
        binding = DialogSessionComplaintBinding.bind(root)
        setContentView(root)
        // Uses the full screen width with a transparent background and no decor padding, so only
        // the inflated layout draws.
        window?.apply {
            val params = attributes.also {
                it.height = WindowManager.LayoutParams.WRAP_CONTENT
                it.width = WindowManager.LayoutParams.MATCH_PARENT
                it.gravity = Gravity.CENTER
            }
            attributes = params
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setPadding(0, 0, 0, 0)
        }
        // Buttons 1 to 4 send report types 1 to 4 in that order.
        binding.tvBtnComplaint1.setOnSingleClick {
            submitComplaint(1)
        }

        binding.tvBtnComplaint2.setOnSingleClick {
            submitComplaint(2)
        }

        binding.tvBtnComplaint3.setOnSingleClick {
            submitComplaint(3)
        }

        binding.tvBtnComplaint4.setOnSingleClick {
            submitComplaint(4)
        }
    }


    /**
     * 提交投诉
     */
    private fun submitComplaint(type: Int) {
        toaster.displayText("正在举报")
        // sessionId must be a decimal number, or toLong throws NumberFormatException; results come
        // back on the main thread so the callback can touch views.
        api.reportPush(getCurrentUserId(), sessionId.toLong(), type)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(ComplaintCallback(this))
    }


    companion object {

        /**
         * Zero lies outside the types 1 to 4 that the buttons send.
         */
        const val NO_TYPE = 0
    }

}
