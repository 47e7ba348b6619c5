/*
 * Loads the current user once through getUserInfoById and hands the answer to
 * EditInformationCallback. After that, every field edit writes into that one shared user object
 * and calls save, which sends the whole object to saveUserInfo. A change whose save failed
 * therefore stays in the object and goes out again with the next save. The avatar takes a longer
 * path: the camera or gallery result arrives in onActivityResult, a camera shot first goes through
 * the crop screen, and the resulting file is uploaded to OSS before save runs with the new key.
 * Every edit handler returns early while user is null, so nothing is saved before the load has
 * finished.
 */
package com.melvoza.greasy.ui.account.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import api.AccountApi
import app.net.crypto.ServiceFactory
import app.sync.OssManager
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.aliyun.OSSDiskStorage
import com.melvoza.greasy.databinding.ActivityEditInformationBinding
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.account.dialog.AvatarPreviewDialog
import com.melvoza.greasy.ui.account.dialog.ChooseGenderDialog
import com.melvoza.greasy.ui.account.dialog.EditAvatarDialog
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.dynamic.dialog.PostEventChooseDateDialog
import com.melvoza.greasy.util.GlideImageUtil
import com.melvoza.greasy.util.calendar.Calendar
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker
import com.netease.nim.uikit.common.media.imagepicker.ImagePickerLauncher
import com.netease.nim.uikit.common.media.imagepicker.camera.CaptureActivity
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption
import com.netease.nim.uikit.common.media.imagepicker.ui.ImageCropActivity
import com.netease.nim.uikit.common.media.model.GLImage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.LocalDate
import java.io.File

/**
 * Edits the signed-in user's profile (opened from the account centre): avatar, name, nickname, sex
 * and birthday. Each change is saved at once through saveUserInfo; a saved change posts
 * "userInformationModify", which reloads the account centre.
 */
class EditInformationActivity : BaseActivity() {

    /**
     * Set in onCreate before any listener is attached; every handler and callback reaches the
     * views through it.
     */
    lateinit var binding: ActivityEditInformationBinding

    /**
     * Built on first use, which is the loading tip in onCreate. The same dialog then shows the
     * loading, saving, upload and error tips in turn.
     */
    val tipDialog: LoadingDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }

    /** The user as the server returned it; null until EditInformationCallback has filled the screen. */
    var user: User? = null

    /** True while the screen shows values that are not yet saved (and while it is loading). */
    var isEditing = true

    private val api = ServiceFactory.create(AccountApi::class.java)

    /**
     * onCreate turns on cropping and image-only picking on this picker's option before either
     * launcher reads it.
     */
    private val imagePicker = ImagePicker.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(true)
        binding = ActivityEditInformationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        imagePicker.getOption().setCrop(true)
        imagePicker.getOption().setPickType(ImagePickerOption.PickType.Image)

        binding.ivBtnBack.setOnSingleClick { finish() }

        // The inputs are enabled once the user has loaded.
        binding.nameInput.isEnabled = false
        binding.genderInput.isEnabled = false

        binding.ivAvatar.setOnSingleClick {
            val current = user ?: return@setOnSingleClick
            // The three actions are camera (request 14), gallery (request 30, with the
            // crop-enabled option) and preview. The first two come back through onActivityResult;
            // the preview does nothing when avatarUrl is null.
            EditAvatarDialog(this,
                { CaptureActivity.start(this, 14, false, true) },
                { ImagePickerLauncher.selectImage(this, 30, imagePicker.getOption()) },
                { current.avatarUrl?.let { AvatarPreviewDialog(this, it).show() } }
            ).show()
        }

        // 名称
        binding.nameInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Only the IME done action saves; typing alone changes nothing. Returning false
                // leaves the action unconsumed, so the editor's default done handling still runs.
                user?.let { it.fullName = binding.nameInput.text.toString(); save() }
            }
            false
        }

        // 昵称: an empty nickname is not saved.
        binding.genderInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val nickName = binding.genderInput.text.toString()
                // The trim is used only for the check. For example, "  a " passes and is saved
                // untrimmed as "  a ".
                if (TextUtils.isEmpty(nickName.trim())) {
                    tipDialog.displayMessage("昵称不能为空", 4, 2000)
                } else {
                    user?.let { it.nickName = nickName; save() }
                }
            }
            false
        }

        // 性别
        binding.saveText.setOnSingleClick {
            val current = user ?: return@setOnSingleClick
            // The dialog opens on the current value. The chosen value is written to the shared
            // user and shown in the label before the save runs, so after a failed save both keep
            // the new value.
            ChooseGenderDialog(this, current.sex) { sex ->
                current.sex = sex
                binding.saveText.text = sex
                save()
            }.show()
        }

        // 生日: not later than today, as at profile completion.
        binding.nameLabel.setOnSingleClick {
            val current = user ?: return@setOnSingleClick
            // A missing or non-positive birthday opens the dialog on today. For example, null
            // becomes 0L, which gives LocalDate.now().
            val birthday = current.birthday ?: 0L
            val date = if (birthday > 0) LocalDate(birthday) else LocalDate.now()
            // The dialog takes the date as yyyy.MM.dd text, while the label below shows it as
            // yyyy/MM/dd.
            val dialog = PostEventChooseDateDialog.newInstance(this, date.toString("yyyy.MM.dd"))
            dialog.onDateConfirmed = { calendar: Calendar, _: Boolean ->
                if (calendar.timeInMillis > System.currentTimeMillis()) {
                    // A rejected date leaves the dialog open so another can be picked; only an
                    // accepted date dismisses it.
                    ToastHelper.showToast(this, "选择的时间不能大于今天哦")
                } else {
                    dialog.dismiss()
                    current.birthday = calendar.timeInMillis
                    binding.nameLabel.text = LocalDate(calendar.timeInMillis).toString("yyyy/MM/dd")
                    save()
                }
            }
            dialog.show()
        }

        // The loading tip stays until EditInformationCallback handles the answer. The request runs
        // on the io scheduler and its result is delivered on the main thread, where the views are
        // touched.
        tipDialog.displayText("加载中")
        api.getUserInfoById(getCurrentUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EditInformationCallback(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result ends here, including a cancelled crop, and the avatar stays
        // as it was.
        if (resultCode != RESULT_OK || data == null) {
            return
        }
        // Only the first returned image is used.
        val images = data.getSerializableExtra("extra_result_items") as ArrayList<GLImage>?
        if (images.isNullOrEmpty()) {
            return
        }
        val image = images[0]
        if (requestCode == 14) {
            // The camera does not crop on its own: the shot goes through the crop screen first.
            imagePicker.clearSelectedImages()
            // The picker's selection is cleared and set to just this shot before the crop screen
            // starts.
            imagePicker.addSelectedImageItem(image, true)
            startActivityForResult(Intent(this, ImageCropActivity::class.java), 1002)
        } else if ((requestCode == 30 || requestCode == 1002) && !TextUtils.isEmpty(image.path)) {
            uploadAvatar(File(image.path))
        }
    }

    /** Uploads the avatar under head/yyyy/MM/dd/<ms>.jpg and saves the user with the new key. */
    private fun uploadAvatar(file: File) {
        val current = user ?: return
        val client = OssManager.ossClient()
        // Without an OSS client the upload is reported as failed at once and nothing is sent.
        if (client == null) {
            tipDialog.displayMessage("上传失败", 3, 3000)
            return
        }
        tipDialog.displayText("上传中")
        val time = DateTime.now()
        // The key is the USER_HEAD directory, the upload date as yyyy/MM/dd, File.separator and
        // the current millisecond count plus .jpg, so two uploads in different milliseconds get
        // different keys.
        val objectKey = OSSDiskStorage.Type.USER_HEAD.directory + time.toString("yyyy/MM/dd") + File.separator + time.millis + ".jpg"
        val put = PutObjectRequest(OssManager.bucketName(), objectKey, Uri.fromFile(file))
        // On success, the key is stored as headPic before the avatar reload and the save, so both
        // see the new value. On failure only the message is shown and headPic is left as it was.
        client.asyncPutObject(put, OssUploadCallback({ key: String ->
            current.headPic = key
            GlideImageUtil.loadImage(this, current.avatarUrl, binding.ivAvatar)
            save()
        }, { msg: String ->
            tipDialog.displayMessage(msg, 3, 3000)
        }))
    }

    private fun save() {
        val current = user ?: return
        // isEditing goes true for the request and returns to false only on success, so it stays
        // true after a failed save.
        isEditing = true
        tipDialog.displayText("保存中")
        api.saveUserInfo(current)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SaveInformationCallback(this, {
                isEditing = false
                tipDialog.displayMessage("保存成功", 2, 1500)
                // A failed save posts nothing, so listeners of userInformationModify only hear of
                // changes the server accepted.
                LiveEventBus.get<Any>("userInformationModify").post(true)
            }, { msg ->
                tipDialog.displayMessage(msg, 4, 3000)
            }))
    }
}
