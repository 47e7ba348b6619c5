/*
 * Shows a bottom dialog where the user writes a comment, or records an attachment, on one dynamic
 * item and posts it. InputPanel drives the input and calls sendMessage through InputPanelCallback.
 * sendMessage checks for a logged-in user in the local database and shows a loading text. A text
 * message is posted straight to DynamicApi. Any other type first uploads its file to OSS, and the
 * upload callback gets the same send step. After a successful post, onSend gets the message, the
 * input is reset and the dialog closes, which also releases the audio recorder.
 */
package com.melvoza.greasy.ui.dynamic.dialog

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import app.input.InputPanel
import app.input.InputPanelCallback
import app.net.crypto.ServiceFactory
import api.DynamicApi
import app.sync.OssManager
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.melvoza.greasy.R
import com.melvoza.greasy.aliyun.OSSDiskStorage
import com.melvoza.greasy.databinding.DialogDynamicMessageInputPanelBinding
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.DynamicMessage
import com.melvoza.greasy.persistence.entity.WLSMessage
import com.melvoza.greasy.ui.dialog.LoadingDialog
import java.io.File
import org.joda.time.DateTime
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * When startWithPanel is true, the dialog asks for record permission on open instead of focusing
 * the text field.
 */
class DynamicMessageInputPanelDialog(private val activity: FragmentActivity,
                                     private val dynamicId: Long,
                                     private val onSend: (DynamicMessage) -> Unit,
                                     private val startWithPanel: Boolean): AppCompatDialog(activity), InputPanelCallback {

    private val dynamicApi: DynamicApi =
            ServiceFactory.create(DynamicApi::class.java)

    /**
     * One loading dialog is shared by every send from this dialog; it shows the sending text or
     * the login prompt.
     */
    val loadingDialog: LoadingDialog = LoadingDialog.LoadingDialogFactory.create(context)

    private lateinit var inputPanel: InputPanel

    lateinit var binding: DialogDynamicMessageInputPanelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogDynamicMessageInputPanelBinding.bind(layoutInflater.inflate(R.layout.dialog_dynamic_message_input_panel, null, false))
        setContentView(binding.root)
        // InputPanel needs the inflated root and this callback, so it is created right after
        // setContentView.
        inputPanel = InputPanel(activity, binding.root, this)
        window?.apply {
            val layoutParams = attributes
            layoutParams.width = -1
            layoutParams.height = -2
            layoutParams.gravity = Gravity.BOTTOM
            // 0.35 dims the screen behind the sheet only lightly.
            layoutParams.dimAmount = 0.35f
            // Asks for the soft keyboard to be shown whenever this window gets focus.
            layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            attributes = layoutParams
            decorView.setPadding(0,0,0,0)
        }
        if (!startWithPanel) binding.inputText.requestFocusFromTouch()
        else inputPanel.requestRecordPermission()
    }

    @SuppressLint("CheckResult")
    override fun sendMessage(msg: WLSMessage): Boolean {
        // The sender is the first user row in the local database. A missing row or a userId of 0
        // counts as logged out.
        val user = getDatabase().userDao.findFirstUser()
        val curUserId = (user?.userId ?: 0).toLong()
        val curUserAvatar = user?.avatarUrl ?: ""
        // A logged-out user gets the login prompt in the loading dialog and nothing is sent.
        when {
            curUserId > 0L -> {
                loadingDialog.displayText("发送中")
            }
            else -> {
                loadingDialog.displayMessage("请登录后再试", 4, 2000L)
                return false
            }
        }
        // Packs the send into a lambda so the text branch can call it at once and the upload
        // callback can call it after the file is stored. The post runs on the io scheduler and its
        // result is observed on the main thread, so onMessageSent can touch the views.
        val send = {
            val message = DynamicMessage(curUserId, dynamicId, msg.content, msg.msgType.value, msg.attach, msg.audioLength, msg.time)
            message.nickName = user?.nickName
            message.avatarUrl = curUserAvatar
            val onMessageSent = {
                onSend(message)
                inputPanel.resetInput(true)
                dismiss()
            }
            dynamicApi.postMessage(message)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DynamicMessageSendObserver(this, onMessageSent))

        }
        when {
            // Only text skips the upload step; every other message type goes through OSS.
            msg.msgType == WLSMessage.WLSMsgTypeEnum.text -> {
                // 文本消息直接发送
                send()
            }
            else -> {
                // 附件先上传到 OSS，上传后再发送
                msg.attachPath?.apply {
                    val file = File(this)
                    val uri = Uri.fromFile(file)
                    val time = DateTime.now()
                    // The object key is the AUDIO type's date-formatted prefix, a separator and
                    // the local file name. The key is built this way for every non-text type.
                    val fileName = OSSDiskStorage.Type.AUDIO.format(time, "yyyy/MM/dd") + File.separator + file.name
                    val put = PutObjectRequest(OssManager.bucketName(), fileName, uri)
                    val task = OssManager.ossClient()
                    // If attachPath is null, or ossClient() returns null, no upload starts and
                    // send is never called.
                    task?.asyncPutObject(put, DynamicMessageUploadCallback(msg, send, this@DynamicMessageInputPanelDialog))
                }
            }
        }
        // Every path returns false, whether or not a send was started.
        return false
    }

    override fun onInputPanelExpand() {
    }

    override fun shouldCollapseInputPanel() {
    }

    /**
     * The dialog is dismissed first and the recorder freed after; recorder may be null. This needs
     * onCreate to have run, because inputPanel is lateinit.
     */
    override fun dismiss() {
        super.dismiss()
        inputPanel.recorder?.destroyAudioRecorder()
    }

    companion object{

        private const val DEFAULT_VALUE = 0

        /**
         * Always opens in text mode, with startWithPanel set to false.
         */
        fun newInstance(fragmentActivity: FragmentActivity, dynamicId: Long, onSend: (DynamicMessage) -> Unit): DynamicMessageInputPanelDialog {
            return DynamicMessageInputPanelDialog(fragmentActivity, dynamicId, onSend, false)
        }
    }


}
