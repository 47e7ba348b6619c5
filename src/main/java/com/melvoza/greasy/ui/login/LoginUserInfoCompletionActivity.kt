/*
 * Runs a step-by-step profile setup after login, all inside one activity: a cpTitle, a nickname, a
 * birthday, a sex and avatar, and finally an invite code and pairing screen. onCreate picks the
 * first step from the first empty field of the User passed in the intent, and showStep swaps which
 * views are visible for that step. Each Next press copies input into the shared user object, fills
 * in defaults and calls saveUser, whose success callback moves to the next step. On step 4 an
 * avatar picked in this session is first uploaded to OSS, and after the save requestPairCode
 * fetches an invite code and shows step 5, where the code can be copied, shared or used with
 * joinCp to pair.
 */
package com.melvoza.greasy.ui.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.graphics.drawable.toBitmap
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.addTextChangedCallback
import com.melvoza.greasy.getIdentityId
import com.melvoza.greasy.saveIdentityFlag
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.MainActivity
import com.melvoza.greasy.aliyun.OSSDiskStorage
import com.melvoza.greasy.databinding.ActivityLoginUserInfoCompletionBinding
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.database.updateUser
import com.melvoza.greasy.persistence.entity.PairingCode
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.dynamic.dialog.PostEventChooseDateDialog
import com.melvoza.greasy.util.GlideImageUtil
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.calendar.Calendar
import com.bumptech.glide.Glide
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker
import com.netease.nim.uikit.common.media.imagepicker.ImagePickerLauncher
import com.netease.nim.uikit.common.media.imagepicker.camera.CaptureActivity
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption
import com.netease.nim.uikit.common.media.imagepicker.ui.ImageCropActivity
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog
import com.netease.nim.uikit.common.util.sys.ClipboardUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import com.melvoza.greasy.util.ScreenUtils
import api.AccountApi
import app.net.crypto.ServiceFactory
import app.sync.OssManager
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.errorMessage
import io.reactivex.Observable

class LoginUserInfoCompletionActivity : BaseActivity() {
    private lateinit var binding: ActivityLoginUserInfoCompletionBinding
    /**
     * The record edited by every step and sent whole by saveUser; requestPairCode reads its
     * userId. It is only assigned in onCreate from the intent extras, so anything that reads it
     * before that throws.
     */
    internal lateinit var user: User

    /**
     * Set to true just before the joinCp request is sent.
     */
    internal var isPairing = false

    /**
     * Local image from the picker or cropper. When it is non-null, step 4 uploads it before
     * saving, and refreshAvatar shows it in place of the remote avatarUrl.
     */
    internal var avatarFile: File? = null

    /**
     * Built on first use. One dialog serves as the progress and error display for saves, uploads,
     * code requests and pairing, so later displayText calls overwrite earlier text.
     */
    internal val tipDialog: LoadingDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this)
    }

    /**
     * Retrofit-style service for saveUserInfo, createCpCode and joinCp. It is created when the
     * activity object is constructed.
     */
    val api = ServiceFactory.create(AccountApi::class.java)

    /**
     * Set in onCreate from the user's data and changed only through the Next and back handlers and
     * showStep.
     */
    private var step = 1 //1片名、2昵称、3生日、4性别、5邀请码

    private val imagePicker = ImagePicker.getInstance()

    /**
     * Runs during construction, before onCreate, and changes the options object held by the
     * instance from ImagePicker.getInstance(). The album picker launched with request 30 receives
     * these options: single image, crop on, no camera tile.
     */
    init {
        //图片选择器
        imagePicker.getOption().setCrop(true) //是否裁剪
        imagePicker.getOption().setPickType(ImagePickerOption.PickType.Image) //拍照or图片or视频
        imagePicker.getOption().setMultiMode(false) //是否多选
        imagePicker.getOption().setSelectMax(1) //多选时最多可选多少个
        imagePicker.getOption().setShowCamera(false) //是否显示拍照功能
    }

    /**
     * Registered for custom notifications in onCreate and unregistered in onDestroy with the same
     * instance. The two calls must stay paired.
     */
    private val observer: CustomNotificationObserver =
        CustomNotificationObserver(
            this
        )

    /**
     * Avatar images arrive through three request codes: 14 is the camera capture, which goes on to
     * the cropper; 30 is the album picker; 1002 is the cropper's result. Only 30 and 1002 set
     * avatarFile. Any result that is not OK, has no data or has an empty "extra_result_items" list
     * is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 14) {
            if (data == null) {
                return
            }

            // The unchecked cast yields null when the extra is missing, and isNullOrEmpty then
            // stops the handler.
            val images = data.getSerializableExtra("extra_result_items") as ArrayList<GLImage>?
            if (images.isNullOrEmpty()) {
                return
            }

            val image = images[0]
            // The cropper reads its input from the picker's selected items rather than from the
            // intent, so the captured image is placed there as the only selection before
            // ImageCropActivity is launched with request 1002.
            imagePicker.clearSelectedImages()
            imagePicker.addSelectedImageItem(image, true)
            val intent = Intent(this, ImageCropActivity::class.java)
            startActivityForResult(intent, 1002)
        } else if (resultCode == RESULT_OK && requestCode == 30) {
            if (data == null) {
                return
            }
            val images = data.getSerializableExtra("extra_result_items") as ArrayList<GLImage>?
            if (images.isNullOrEmpty()) {
                return
            }

            val image = images[0]
            val path = image.path
            if (!TextUtils.isEmpty(path)) {
                this.avatarFile = File(path)
                refreshAvatar()
            }
        } else if (resultCode == RESULT_OK && requestCode == 1002) {
            if (data == null) {
                return
            }
            val images = data.getSerializableExtra("extra_result_items") as ArrayList<GLImage>?
            if (images.isNullOrEmpty()) {
                return
            }

            val image = images[0]
            val path = image.path
            if (!TextUtils.isEmpty(path)) {
                this.avatarFile = File(path)
                refreshAvatar()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing false sets the status bar style through the setLightStatusBar helper before the
        // layout is inflated.
        this.setLightStatusBar(false)

        binding = ActivityLoginUserInfoCompletionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //注册广播监听
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeCustomNotification(observer, true)

        // Plays the animated background GIF from the app assets.
        Glide.with(this)
            .asGif()
            .load("file:///android_asset/login_user_info_completion_res/ic_login_user_info_completion_bg.gif")
            .into(binding.ivImageView)


        // Back only changes the screen. Nothing is saved or undone, and the step never goes below
        // 1.
        binding.ivBtnBack.setOnSingleClick {
            step = if (step > 1) step - 1 else 1
            showStep(step)
        }

        // Steps 1–4 share this handler. It validates the current step, fills defaults, and only
        // advances from inside the saveUser success callback, so a failed save leaves the user on
        // the same step.
        binding.tvNextStep.setOnSingleClick { //下一步

            // On step 4 an untouched sex becomes "男" (male), which matches what refreshSex and
            // refreshAvatar already show as the default.
            if(step == 4) {
                if (user.isSexEmpty) {
                    user.sex = "男"
                } else {
                    user.sex = user.sex
                }
            }

            val cpTitleText = binding.etCpTitle.text
            val nickNameText = binding.etNickName.text

            // The text watchers below normally keep user in sync already. These lines only fill
            // cpTitle or nickName when the user field is still empty but the box has text.
            if (TextUtils.isEmpty(user.cpTitle) && !TextUtils.isEmpty(cpTitleText.toString())) {
                user.cpTitle = cpTitleText.toString()
            }

            if (TextUtils.isEmpty(user.nickName) && !TextUtils.isEmpty(nickNameText.toString())) {
                user.nickName = nickNameText.toString()
            }

            // Steps 1 and 2 validate the text box itself, not the user field, and stop with a
            // 2-second message when it is empty.
            if (step == 1 && cpTitleText.toString().length == 0) {
                tipDialog.displayMessage("请填写片名", 4, 2000)
                return@setOnSingleClick
            }

            if (step == 2 && nickNameText.toString().length == 0) {
                tipDialog.displayMessage("请填写昵称", 4, 2000)
                return@setOnSingleClick
            }

            // Skipping the date picker on step 3 stores today at local midnight, in epoch
            // milliseconds.
            if (step == 3 && user.isBirthdayEmpty) {
                user.birthday = LocalDate.now().toDateTime(LocalTime.MIDNIGHT).millis
            }

            // Step 4 with a newly picked image: upload first, then save. complete stores the
            // uploaded URL as headPic, saves, sets the identity flag, requests an invite code and
            // shows step 5.
            if (step == 4 && avatarFile != null) {

                tipDialog.displayText("更新中")
                val complete = fun(url: String) {
                    user.headPic = url
                    refreshAvatar()
                    saveUser {
                        saveIdentityFlag()

                        tipDialog.displayText("邀请码生成中")
                        requestPairCode(this) {
                            tipDialog.dismissAfter(0)
                            binding.eighthTextView.setText(it.inviteCode.toString())
                            showStep(5)
                        }
                    }
                }
                //上传阿里云OSS
                val uri = Uri.fromFile(avatarFile)
                // The object key is the type's directory, then the current date as yyyy/MM/dd, a
                // separator, the epoch milliseconds and ".jpg". The result looks like
                // <directory>yyyy/MM/dd/<millis>.jpg.
                val time = DateTime.now()
                val type = OSSDiskStorage.Type.USER_HEAD
                val builder = StringBuilder(type.directory)
                builder.append(DateTime.now().toString("yyyy/MM/dd"))
                val dir = builder.append(File.separator).toString()
                val filePath = dir + time.millis + ".jpg"
                val put = PutObjectRequest(
                    OssManager.bucketName(),
                    filePath,
                    uri
                )
                // LoginAvatarUploadCallback is given complete, which expects the URL of the
                // uploaded object. The upload only starts if ossClient() returns a client.
                OssManager.ossClient()?.asyncPutObject(
                    put,
                    LoginAvatarUploadCallback(
                        this,
                        complete
                    )
                )
            } else {
                // Path with no new image, used for steps 1–3 and for step 4 without a picked
                // avatar. Step 4 goes on to the invite code and step 5; earlier steps dismiss the
                // dialog and move forward by one.
                tipDialog.displayText("更新中")
                saveUser {
                    if (step == 4) {
                        saveIdentityFlag()

                        tipDialog.displayText("邀请码生成中")
                        requestPairCode(this) {
                            tipDialog.dismissAfter(0)
                            binding.eighthTextView.setText(it.inviteCode.toString())
                            showStep(5)
                        }
                    } else {
                        tipDialog.dismissAfter(0)
                        step++
                        showStep(step)
                    }
                }
            }
        }

        // The picker opens on the stored birthday, or on today when none is set. A future date
        // shows a toast and keeps the dialog open; a valid date is stored in epoch milliseconds
        // and shown right away.
        binding.llBirthdayLabel1.setOnSingleClick { //生日选择
            val date = if (user.isBirthdayEmpty) LocalDate.now() else LocalDate(user.birthday!!)
            val dialog = PostEventChooseDateDialog.newInstance(
                this,
                date.toString("yyyy.MM.dd")
            )
            dialog.onDateConfirmed = { calendar: Calendar, isLunarCalendar: Boolean ->
                if (calendar.timeInMillis > System.currentTimeMillis()) {
                    ToastHelper.showToast(this@LoginUserInfoCompletionActivity, "选择的时间不能大于今天哦")
                } else {
                    dialog.dismiss()
                    user.birthday = calendar.timeInMillis
                    refreshBirthday()
                }
            }
            dialog.show()
        }

        // Toggles between "女" and "男". An empty sex counts as male, so the first tap gives "女".
        // The avatar is refreshed too because the placeholder icon depends on sex.
        binding.tenthTextView.setOnClickListener { //切换性别
            user.sex = if (user.isSexEmpty || user.sex == "男") "女" else "男"
            refreshSex()
            refreshAvatar()
        }

        // Offers two sources with different request codes: camera capture (14, which then goes
        // through the cropper) and the album picker (30) with the options set in init.
        binding.ivAvatar.setOnSingleClick { //更换头像
            val dialog = CustomAlertDialog(this).apply {
                setTitle(2131886732)
                addItem(getString(2131886311)) {
                    CaptureActivity.start(this@LoginUserInfoCompletionActivity, 14, false, true)
                }
                addItem(getString(2131886221)) { ImagePickerLauncher.selectImage(this@LoginUserInfoCompletionActivity, 30, imagePicker.getOption()) }
            }
            dialog.show()
        }

        // eighthTextView holds the invite code once step 5 has been reached or a stored code was
        // found in onCreate.
        binding.llPairCodeCopy.setOnSingleClick { //复制文本
            ClipboardUtil.clipboardCopyText(
                this@LoginUserInfoCompletionActivity,
                binding.eighthTextView.text
            )
        }

        // Builds a share message around the current invite code, with its title, link, text and a
        // bundled image, and sends it to the WeChat platform through ShareSDK.
        binding.cvPairCodeShare.setOnSingleClick { //分享
            val inviteCode  = binding.eighthTextView.text
            val shareParams = Platform.ShareParams()
            shareParams.setTitle("我的配对码$inviteCode")
            shareParams.setUrl("https://www.share.example/pair/" + inviteCode.toString())
            shareParams.setShareType(4)
            shareParams.setText("快下载“腻歪”,注册后输入配对码 $inviteCode 就能与我绑定了")
            shareParams.setImageData(getDrawable(2131689478)?.toBitmap())
            val wechat = ShareSDK.getPlatform(Wechat.NAME)
            // 第三方用户分享
            wechat.setPlatformActionListener(object : PlatformActionListener {
                override fun onComplete(platform: Platform?, p1: Int, p2: HashMap<String, Any>?) {
                }

                override fun onCancel(platform: Platform?, p1: Int) {
                }

                override fun onError(platform: Platform?, p1: Int, p2: Throwable?) {
                }
            })
            wechat.share(shareParams)
        }

        // Pairs with another user's invite code. An empty input stops with a message; otherwise
        // the user's id and the code go to joinCp, and CpPairObserver handles the reply on the
        // main thread.
        binding.ivPair.setOnSingleClick { //配对
            val inviteCode  = binding.etPairCode.text.toString()

            if (TextUtils.isEmpty(inviteCode)) {
                tipDialog.displayMessage("请输入邀请码", 4, 2000)
                return@setOnSingleClick
            }

            tipDialog.displayText("配对中")
            isPairing = true

            val params = hashMapOf(
                "userId" to user.userId.toString(),
                "inviteCode" to inviteCode
            )
            val observable = api.joinCp(params)
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CpPairObserver(this))
        }

        // Skips pairing: it sets the identity flag, opens MainActivity and finishes this activity,
        // so Back does not return to setup.
        binding.tvPairNext.setOnSingleClick { //完成（跳过邀请码/配对）
            saveIdentityFlag()
            val intent =
                Intent(this@LoginUserInfoCompletionActivity, MainActivity::class.java)
            this@LoginUserInfoCompletionActivity.startActivity(intent)
            this@LoginUserInfoCompletionActivity.finish()
        }

        // Keeps user and its preview labels in step with every edit, so the labels change as the
        // user types.
        binding.etCpTitle.addTextChangedCallback {
            user.cpTitle = it
            refreshCpTitle()
        }

        binding.etNickName.addTextChangedCallback {
            user.nickName = it
            refreshNickName()
        }

        // The launching intent is expected to carry a serializable User under "user"; the step
        // selection below reads it right away.
        intent.extras?.let {
            user = it.getSerializable("user") as User
        }

        val cpCode = getDatabase().pairingCodeDao.findCurrentPairingCode()

        // The first empty field decides the starting screen. For example, a user with a title and
        // nickname but no birthday starts at 3. Step 4 is also chosen when sex or avatar is empty
        // or no pairing code is stored locally; `or` evaluates all three operands.
        step = when {
            user.isCpTitleEmpty -> 1
            user.isNickNameEmpty -> 2
            user.isBirthdayEmpty -> 3
            user.isSexEmpty or user.isAvatarEmpty or (cpCode == null) -> 4
            user.isInfoCompletion -> 5
            else -> 0
        }

        // Fills every label from the loaded user before the first showStep, so screens reached
        // later already show the stored values.
        refreshCpTitle()
        refreshNickName()
        refreshBirthday()
        refreshSex()
        refreshAvatar()

        //判断是否已经创建了邀请码
        val cp = getDatabase().pairingCodeDao.findCurrentPairingCode()
        // If a pairing code is already stored locally, it is shown so that step 5 has it without a
        // new request.
        if (cp != null) {
            binding.eighthTextView.setText(cp.inviteCode.toString())
        }
        showStep(step)
    }

    override fun onDestroy() {
        super.onDestroy()
        //取消广播监听
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeCustomNotification(observer, false)
    }

    /**
     * With no birthday, today's year, month and day are shown as hints rather than text, so they
     * read as placeholders. The summary line always shows a full date, which is today when none is
     * set.
     */
    fun refreshBirthday() {
        val date = if (user.isBirthdayEmpty) LocalDate.now() else LocalDate(user.birthday!!)
        if (user.isBirthdayEmpty) {
            binding.fifthTextView.hint = date.toString("yyyy")
            binding.secondTextView.hint = date.toString("MM")
            binding.fourthTextView.hint = date.toString("dd")
        } else {
            binding.fifthTextView.text = date.toString("yyyy")
            binding.secondTextView.text = date.toString("MM")
            binding.fourthTextView.text = date.toString("dd")
        }
        binding.firstTextView.text = "我的生辰：" + date.toString("yyyy年MM月dd日")
    }

    /**
     * Falls back to a fixed default title when cpTitle is empty.
     */
    fun refreshCpTitle() {
        binding.thirdTextView.text = if (user.isCpTitleEmpty) "我和TA的故事" else user.cpTitle
    }

    /**
     * Order of precedence: the local avatarFile, then the remote avatarUrl, then a placeholder
     * chosen by sex (an empty sex uses the same icon as "男"). The main avatar view and the
     * pairing-screen avatar always get the same image.
     */
    fun refreshAvatar() {
        val sexIconRes = if (user.isSexEmpty) {
            2131230918
        } else {
            when (user.sex) {
            "男" -> 2131230918
            else -> 2131230919
        } }

        if (user.isAvatarEmpty && avatarFile == null) {
            binding.ivAvatar.setImageResource(sexIconRes)
            binding.ivPairAvatarOne.setImageResource(sexIconRes)
        } else if (avatarFile != null) {
            avatarFile?.run {
                GlideImageUtil.loadFileImage(GreasyApp.getInstance(), this, binding.ivAvatar)
                GlideImageUtil.loadFileImage(GreasyApp.getInstance(), this, binding.ivPairAvatarOne)
            }
        } else {
            GlideImageUtil.loadImage(GreasyApp.getInstance(), user.avatarUrl, binding.ivAvatar)
            GlideImageUtil.loadImage(GreasyApp.getInstance(), user.avatarUrl, binding.ivPairAvatarOne)
        }
    }

    /**
     * The nickname goes both into the labelled sentence and, on its own, into the pairing view.
     */
    fun refreshNickName() {
        val nickName = "TA称呼我的昵称：${user.nickName}"
        binding.seventhTextView.text = nickName
        binding.eleventhTextView.text = user.nickName
    }

    /**
     * Shows the sex followed by "主". An empty sex shows "男", which is the same default that step 4
     * saves.
     */
    fun refreshSex() {
        val sex = (if (user.isSexEmpty) "男" else user.sex) + "主"
        binding.tenthTextView.text = sex
    }

    /**
     * Hides every child of sixthLinearLayout, then shows only the views for newStep. The
     * secondImageView margins are converted from dp to pixels as dp*density+0.5 and truncated; for
     * example, 35 dp at density 3.0 gives 105.5, which becomes 105. The cast needs secondImageView
     * to sit in a FrameLayout.
     */
    fun showStep(newStep: Int) {
        step = newStep
        val count: Int = binding.sixthLinearLayout.getChildCount()
        for (i in 0 until count) {
            binding.sixthLinearLayout.getChildAt(i).setVisibility(View.GONE)
        }
        val layoutParams: ViewGroup.LayoutParams =
            binding.secondImageView.getLayoutParams()
        val params =
            layoutParams as FrameLayout.LayoutParams
        binding.secondImageView.setVisibility(View.VISIBLE)

        if (step > 1) {
            binding.ivBtnBack.setVisibility(View.VISIBLE)
        } else {
            binding.ivBtnBack.setVisibility(View.GONE)
        }

        // Steps 1–4 use fourthLinearLayout and step 5 uses contentLayout. Exactly one of the two
        // containers is visible at a time.
        if (step > 4) {
            binding.fourthLinearLayout.setVisibility(View.GONE)
            binding.contentLayout.setVisibility(View.VISIBLE)
        } else {
            binding.fourthLinearLayout.setVisibility(View.VISIBLE)
            binding.contentLayout.setVisibility(View.GONE)
        }

        when (step) {
            1 -> {
                binding.twelfthTextView.setVisibility(View.VISIBLE)
                binding.thirdLinearLayout.setVisibility(View.VISIBLE)
                params.setMargins(
                    (35 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt(),
                    (16 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt(),
                    0,
                    0
                )
                binding.secondImageView.setLayoutParams(params)
            }

            2 -> {
                binding.thirdTextView.setVisibility(View.VISIBLE)
                binding.fifthLinearLayout.setVisibility(View.VISIBLE)
                binding.seventhLinearLayout.setVisibility(View.VISIBLE)
                binding.dividerLine.setVisibility(View.VISIBLE)
                params.setMargins(
                    0,
                    (32 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt(),
                    (86 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt(),
                    0
                )
                binding.secondImageView.setLayoutParams(params)
            }

            3 -> {
                binding.thirdTextView.setVisibility(View.VISIBLE)
                binding.seventhTextView.setVisibility(View.VISIBLE)
                binding.firstLinearLayout.setVisibility(View.VISIBLE)
                binding.llBirthdayLabel1.setVisibility(View.VISIBLE)
                params.setMargins(
                    (85 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt(),
                    (38 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt(),
                    0,
                    0
                )
                binding.secondImageView.setLayoutParams(params)
            }

            4 -> {
                binding.thirdTextView.setVisibility(View.VISIBLE)
                binding.seventhTextView.setVisibility(View.VISIBLE)
                binding.firstTextView.setVisibility(View.VISIBLE)
                binding.ninthLinearLayout.setVisibility(View.VISIBLE)
                binding.frameLayout.setVisibility(View.VISIBLE)
                params.setMargins(
                    0,
                    (100 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt(),
                    (209 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt(),
                    0
                )
                binding.secondImageView.setLayoutParams(params)
            }

            // Step 5 hides the decorative image and sets no margins.
            5 -> {
                binding.secondImageView.setVisibility(View.GONE)
                binding.contentLayout.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Stamps the identity id into user.flag, then sends the whole user. Only a reply with code 100
     * writes the user to the local database and calls onSaved on the main thread. Other codes show
     * the server message for 2 s, errors show the handled message for 3 s, and a null reply
     * triggers neither.
     */
    fun saveUser(onSaved: () -> Unit) {
        val flag = getIdentityId()
        user.flag = flag
        val observable = api.saveUserInfo(user)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseRx2Subscriber<BaseResult<Void>>() {
                override fun onError(e: Throwable) {
                    tipDialog.displayMessage(ExceptionHandle.handleException(e).msg, 3, 3000L)
                }

                override fun onSuccess(t: BaseResult<Void>?) {
                    if (t != null) {
                        if (t.code == 100) {
                            updateUser(user)
                            onSaved()
                        } else {
                            tipDialog.displayMessage(
                                t.errorMessage(),
                                4,
                                2000
                            )
                        }
                    }
                }
            })
    }

    companion object {
        /**
         * Takes the activity as a parameter because it is in the companion object. It replaces the
         * dialog text, requests a code for the user's id through createCpCode, and lets
         * PairingCodeObserver pass the resulting PairingCode to callback. In this file the callers
         * use it to fill eighthTextView and show step 5.
         */
        fun requestPairCode(activity: LoginUserInfoCompletionActivity, callback: (PairingCode) -> Unit) {
            activity.tipDialog.displayText("请稍后")
            val userId: Int = activity.user.userId
            val observable: Observable<BaseResult<PairingCode>> = activity.api.createCpCode(userId)
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PairingCodeObserver(activity, callback))
        }
    }
}
