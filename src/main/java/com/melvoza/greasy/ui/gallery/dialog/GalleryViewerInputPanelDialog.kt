/*
 * Bottom dialog that wraps InputPanel and posts the comment the panel sends. sendMessage checks
 * for a logged-in user and builds a GalleryMessage for the media. Text is posted at once; voice is
 * first put to OSS, and the post runs as the upload callback's continuation. A successful post
 * reports the message, clears the input and dismisses. dismiss always reports the remaining text
 * first.
 */
package com.melvoza.greasy.ui.gallery.dialog

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import api.GalleryApi
import app.input.InputPanel
import app.input.InputPanelCallback as PanelCallback
import app.net.crypto.ServiceFactory
import app.sync.OssManager
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.melvoza.greasy.R
import com.melvoza.greasy.aliyun.OSSDiskStorage
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.persistence.entity.GalleryMessage
import com.melvoza.greasy.persistence.entity.WLSMessage
import com.melvoza.greasy.ui.dialog.LoadingDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.joda.time.DateTime

/**
 * Bottom input dialog of the recall viewer: posts a text or voice comment on [media]. A posted
 * message goes to [onMessage]; on closing, the text left in the field goes to [onText] (the
 * viewer's comment bar shows it as a draft).
 */
class GalleryViewerInputPanelDialog(
    private val activity: FragmentActivity,
    private val media: GalleryMedia,
    private val onMessage: (GalleryMessage) -> Unit,
    private val onText: (String?) -> Unit
) : AppCompatDialog(activity), PanelCallback {

    /**
     * Created from ServiceFactory once per dialog and used only by sendMessage.
     */
    private val galleryApi: GalleryApi = ServiceFactory.create(GalleryApi::class.java)

    /**
     * Shows the login hint and the sending text for this dialog.
     */
    val toaster: LoadingDialog = LoadingDialog.LoadingDialogFactory.create(context)

    /**
     * Assigned in onCreate. dismiss checks isInitialized because it can run on a dialog that was
     * never created.
     */
    private lateinit var inputPanel: InputPanel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root's own layout params do not apply; the window
        // attributes below set the size instead.
        val root = layoutInflater.inflate(R.layout.dialog_gallery_viewer_input_panel, null, false) as LinearLayout
        setContentView(root)
        inputPanel = InputPanel(activity, root, this)
        window?.apply {
            val layoutParams = attributes
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: full width, height fitted to the panel.
            layoutParams.width = -1
            layoutParams.height = -2
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0.35f
            // Opens the keyboard as soon as the window shows.
            layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            attributes = layoutParams
            // Removes the decor padding so the panel reaches both screen edges.
            decorView.setPadding(0, 0, 0, 0)
        }
        // Focuses the text field so typing can begin at once.
        inputPanel.editText.requestFocusFromTouch()
    }

    override fun sendMessage(msg: WLSMessage): Boolean {
        // The first stored user is taken as the current one. No user, or a userId of 0, counts as
        // logged out.
        val user = getDatabase().userDao.findFirstUser()
        val curUserId = user?.userId?.toLong() ?: 0L
        if (curUserId <= 0L) {
            toaster.displayMessage("请登录后再试", 4, 2000L)
            return false
        }
        // The sending text stays up until the post's callback handles the result.
        toaster.displayText("发送中")
        // The message is built only when send runs. A voice comment is therefore built from msg as
        // it stands after the upload finishes, and the avatar falls back to an empty string.
        val send = {
            val message = GalleryMessage(curUserId, media.serverId, msg.content, msg.msgType.value, msg.attach, msg.audioLength, msg.time)
            message.avatarUrl = user?.avatarUrl ?: ""
            galleryApi.postGalleryMessage(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(InputPanelCallback(this) {
                    // Runs only on success: the caller gets the message, the input is cleared and
                    // the dialog closes, which also reports the emptied text.
                    onMessage(message)
                    inputPanel.resetInput(true)
                    dismiss()
                })
        }
        if (msg.msgType == WLSMessage.WLSMsgTypeEnum.text) {
            send()
        } else {
            // A voice comment is put to OSS first; the message carries the object's URL.
            msg.attachPath?.let {
                val file = File(it)
                // The key is the AUDIO folder with the current date path, then a separator, then
                // the recorded file's name.
                val objectKey = OSSDiskStorage.Type.AUDIO.format(DateTime.now(), "yyyy/MM/dd") + File.separator + file.name
                val put = PutObjectRequest(OssManager.bucketName(), objectKey, Uri.fromFile(file))
                // The lambda ends in Unit so it fits the callback's () -> Unit continuation. The
                // put is asynchronous, so this method returns before the upload ends.
                OssManager.ossClient()?.asyncPutObject(put, GalleryMessageUploadCallback(msg, { send(); Unit }, this))
            }
        }
        // false is returned on every path, whether the post succeeds or not.
        return false
    }

    override fun onInputPanelExpand() {
    }

    override fun shouldCollapseInputPanel() {
    }

    override fun dismiss() {
        // onText runs before super.dismiss and gets null if onCreate never ran, so the caller
        // always hears about the close.
        onText(if (::inputPanel.isInitialized) inputPanel.editText.text.toString() else null)
        super.dismiss()
        // The recorder is destroyed after the window is gone, and only if the panel exists.
        if (::inputPanel.isInitialized) inputPanel.recorder?.destroyAudioRecorder()
    }
}
