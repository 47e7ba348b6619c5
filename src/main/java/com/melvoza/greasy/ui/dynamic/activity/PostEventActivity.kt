/*
 * Runs the screen for composing and publishing an event post: a title, body text, chosen photos or
 * videos, bill photos, attribute rows and event tags. onCreate fills the form from an optional
 * DynamicData extra, or from per-user preference drafts, and wires each RecyclerView to its
 * adapter. A shared ImagePicker instance keeps the media selection. Its listener callback,
 * onImageSelected, keeps the photo row in step, and onImagesLoaded fills the bottom grid once an
 * ImagePickTask has loaded media. Every change to text or attachments ends in updateSubmitButton.
 * Attribute rows open dialogs or other screens, and the request codes that onActivityResult
 * handles are issued by onAttributeItemClick.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.bubbleview.BubblePopupWindow
import com.melvoza.bubbleview.BubbleStyle
import com.melvoza.bubbleview.BubbleTextView
import com.melvoza.bubbleview.R
import com.melvoza.bubbleview.RelativePos
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.addTextChangedCallback
import com.melvoza.greasy.getAppPreferences
import com.melvoza.greasy.loadHolderImage
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.databinding.ActivityPostEventBinding
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.DynamicAttribute
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.ui.account.activity.ActivityCallbackDispatcher
import com.melvoza.greasy.ui.account.activity.ActivityCallbackHandler
import com.melvoza.greasy.ui.assets.AssetsEventRouter
import com.melvoza.greasy.ui.assets.CallbackDispatcher
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.dialog.PermissionBeforeTipDialog
import com.melvoza.greasy.ui.dynamic.adapter.PostEventImageGridAdapter
import com.melvoza.greasy.ui.dynamic.dialog.PostEventChooseDateDialog
import com.melvoza.greasy.ui.dynamic.dialog.PostEventMoneyInputDialog
import com.melvoza.greasy.ui.dynamic.dialog.PostEventTravelDaysInputDialog
import com.melvoza.greasy.ui.upload.service.PostDynamicDataHelper
import com.melvoza.greasy.ui.widget.GridSpacingItemDecoration
import com.melvoza.greasy.util.GlideImageUtil
import com.melvoza.greasy.util.ApplyPermissionUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.netease.nim.uikit.common.ToastHelper
import com.melvoza.greasy.ui.dynamic.activity.ImagePickerManager as ImagePicker
import com.netease.nim.uikit.common.media.imagepicker.ImagePickerLauncher
import com.netease.nim.uikit.common.media.imagepicker.data.ImageFolder
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.sys.TimeUtil
import api.DynamicApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.util.ScreenUtils

/**
 * Takes on two callback roles for the form: ImagePickTask.Callback supplies onImagesLoaded for the
 * media grid, and ImagePicker.ImagePickerListener supplies onImageSelected for the picked-photo
 * row.
 */
class PostEventActivity : BaseActivity(), ImagePickTask.Callback, ImagePicker.ImagePickerListener {

    lateinit var binding: ActivityPostEventBinding
    val tipDialog: LoadingDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this@PostEventActivity)
    }
    /**
     * Read and reset only in onResume; when it is true and the storage permission is granted
     * there, a new media-loading task is created before the usual restart.
     */
    var needPermissionRequest = false
    /**
     * Reflects whether the title field is shown; only toggleTitle flips it, so the flag and the
     * field's visibility stay in step.
     */
    var titleExpanded = false
    val photoAdapter: PostEventActivity.PhotoAdapter by lazy(PhotoAdapterFactory)
    val billPhotoAdapter: PostEventActivity.BillPhotoAdapter by lazy(BillPhotoAdapterFactory)
    val eventAdapter: PostEventActivity.EventAdapter by lazy(PostEventAdapterFactory)
    val attributeAdapter: PostEventActivity.AttributeAdapter by lazy(AttributeAdapterFactory)
    val repository: DynamicApi = ServiceFactory.create(DynamicApi::class.java)
    /**
     * Assigned early in onCreate, before any adapter or listener that reads it, and cleared again
     * in onDestroy.
     */
    lateinit var imagePicker: ImagePicker
    lateinit var imageGridAdapter: PostEventImageGridAdapter
    /**
     * Starts as the intent's data or a blank one, may be replaced by a stored draft, and later
     * gets the address and coordinates from a location result.
     */
    lateinit var dynamicData: DynamicData

    fun clearDraft() = clearDraft(this)

    fun onAttributeItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) = onAttributeItemClick(this, adapter, view, position)
    /**
     * Stays null until the write-storage permission is seen as granted, so every later start is
     * written as a null-safe call.
     */
    var mediaPicker: ImagePickTask? = null

    /**
     * Writes the entered amount into the attribute and redraws only that row, using the adapter
     * position captured when the row was clicked.
     */
    private class MoneyCallback(
        private val attribute: DynamicAttribute,
        private val activity: PostEventActivity,
        private val index: Int
    ) : (String) -> Unit {
        override fun invoke(money: String) {
            attribute.value = money
            activity.attributeAdapter.notifyItemChanged(index)
        }
    }

    /**
     * Works the same way as MoneyCallback, but stores the travel-days text.
     */
    private class TravelDaysCallback(
        private val attribute: DynamicAttribute,
        private val activity: PostEventActivity,
        private val index: Int
    ) : (String) -> Unit {
        override fun invoke(travelDays: String) {
            attribute.value = travelDays
            activity.attributeAdapter.notifyItemChanged(index)
        }
    }

    /**
     * Besides storing the picked date and redrawing the row, it closes the dialog it was attached
     * to.
     */
    private class DateCallback(
        private val activity: PostEventActivity,
        private val dialog: PostEventChooseDateDialog,
        private val attribute: DynamicAttribute,
        private val index: Int
    ) : (String) -> Unit {
        override fun invoke(dateString: String) {
            attribute.value = dateString
            activity.attributeAdapter.notifyItemChanged(index)
            dialog.dismiss()
        }
    }

    /**
     * Puts a 12 dp gap to the left of every photo except the first, so the row begins flush with
     * its container.
     */
    private class PhotoItemDecoration : RecyclerView.ItemDecoration() {
        private var mSpace: Int = 0

        init {
            val displayMetrics = ScreenUtils.getDisplayMetrics()
            // Converts dp to pixels with rounding; at density 2.75 this gives 12 × 2.75 + 0.5 =
            // 33.5, truncated to 33 px.
            mSpace = (12 * displayMetrics.density + 0.5f).toInt()
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            if (childAdapterPosition != 0) {
                outRect.left = this.mSpace
            } else {
                outRect.left = 0
            }
        }
    }

    /**
     * Spaces the attribute chips on their right side; a list with one item gets no offset.
     */
    private class AttributeItemDecoration : RecyclerView.ItemDecoration() {
        private var mSpace: Int = 0

        init {
            val displayMetrics = ScreenUtils.getDisplayMetrics()
            mSpace = (4 * displayMetrics.density + 0.5f).toInt()
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            if ((state.itemCount != 1)) {
                if (childAdapterPosition == state.itemCount - 1) {
                    // Integer division halves the gap for the last chip: at density 3, mSpace is
                    // 12, so the last chip gets 12 / 4 × 2 = 6 px.
                    outRect.right = mSpace / 4 * 2
                } else {
                    outRect.right = mSpace
                }
            }
        }
    }

    /**
     * Adds the same 4 dp above and to the right of every event tag, with no special case for first
     * or last.
     */
    private class EventItemDecoration : RecyclerView.ItemDecoration() {
        private var mSpace: Int = 0

        init {
            val displayMetrics = ScreenUtils.getDisplayMetrics()
            mSpace = (4 * displayMetrics.density + 0.5f).toInt()
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.top = mSpace
            outRect.right = mSpace
        }
    }

    /**
     * Gives bill photos the same 12 dp left gap as PhotoItemDecoration, with none before the first
     * item.
     */
    private class BillPhotoItemDecoration : RecyclerView.ItemDecoration() {
        private var mSpace: Int = 0

        private val displayMetrics = ScreenUtils.getDisplayMetrics()
        /**
         * The dp value is rounded to whole pixels first and then widened to Float, so mSpace ends
         * up equal to that rounded integer.
         */
        private val space: Float = (12 * displayMetrics.density + 0.5f).toInt().toFloat()

        init {
            mSpace = space.toInt()
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            if (childAdapterPosition != 0) {
                outRect.left = this.mSpace
            } else {
                outRect.left = 0
            }
        }
    }

    /**
     * Binds DynamicAttribute rows. An empty value shows a prefix plus the attribute title;
     * otherwise it shows "title：value", with formatting that depends on attrId.
     */
    class AttributeAdapter : BaseQuickAdapter<Any, BaseViewHolder>(2131558904, null) {
        override fun convert(holder: BaseViewHolder, item: Any) {
            val attribute = item as DynamicAttribute

            holder.loadHolderImage(2131362389, attribute.icon, 0)

            // TextUtils.isEmpty is true for null as well as "", so the !! uses in the else branch
            // only run with a non-null value.
            val newValue = if (TextUtils.isEmpty(attribute.value)) {
                "添加" + attribute.attrTitle
            } else {
                // Only attrId 1, the location row, is shortened, and only attrId 3 gets a currency
                // sign; every other id shows its raw value.
                val shownValue = when (attribute.attrId) {
                    1 -> {
                        // Long addresses are cut to 7 characters
                        if (attribute.value!!.length > 7) {
                            // A 10-character address shows as its first 7 characters followed by
                            // "...", while a 7-character one is shown whole.
                            attribute.value!!.substring(0, 7) + "..."
                        } else {
                            attribute.value
                        }
                    }

                    3 -> {
                        "￥" + attribute.value
                    }

                    else -> {
                        attribute.value
                    }
                }
                "${attribute.attrTitle}：$shownValue"
            }

            holder.setText(2131363666, newValue)
        }

    }

    /**
     * Shows each event's name. The registered child view's clicks are routed through the listener
     * set on this adapter in onCreate.
     */
    class EventAdapter : BaseQuickAdapter<Any, BaseViewHolder>(2131558908, null) {
        init {
            addChildClickViewIds(2131362411)
        }

        override fun convert(holder: BaseViewHolder, item: Any) {
            val dynamicEvent = item as DynamicEvent
            holder.setText(2131363666, dynamicEvent.name)
        }

    }

    /**
     * Binds bill images by path; the registered child view triggers the removal handler installed
     * in onCreate.
     */
    class BillPhotoAdapter : BaseQuickAdapter<Any, BaseViewHolder>(2131558905, null) {
        init {
            addChildClickViewIds(2131362411)
        }

        override fun convert(holder: BaseViewHolder, item: Any) {
            val image = item as GLImage
            holder.loadHolderImage(2131362525, image.path, 0)
        }

    }

    /**
     * Binds picked media. Videos get a visible duration label and a cropped thumbnail, while still
     * images hide the label and load normally.
     */
    class PhotoAdapter : BaseQuickAdapter<Any, BaseViewHolder>(2131558913, null) {
        init {
            addChildClickViewIds(2131362411)
        }

        override fun convert(holder: BaseViewHolder, item: Any) {
            val image = item as GLImage
            val textDuration = holder.getView<TextView>(2131363334)
            val imageView = holder.getView<ImageView>(2131362525)

            if (image.isVideo) {
                textDuration.visibility = View.VISIBLE
                // The duration is treated as milliseconds and truncated to whole seconds, so 65
                // 400 ms becomes 65.4 and then 65 before formatting.
                textDuration.text = TimeUtil.secToTime((image.duration / 1000.0f).toInt())
                GlideImageUtil.loadCropped(imageView, image.path)
                return
            }

            textDuration.visibility = View.GONE

            val context = imageView.context
            GlideImageUtil.loadImage(context, image.path, imageView)
        }

    }

    /**
     * Expanding shows the title field and swaps the toggle icon. Collapsing also clears the text,
     * so a hidden title never counts toward updateSubmitButton.
     */
    fun toggleTitle() {
        titleExpanded = !titleExpanded
        if (titleExpanded) {
            binding.etTitle.visibility = View.VISIBLE
            binding.ivBtnTitleToggle.setImageResource(2131230947)
        } else {
            binding.etTitle.clearFocus()
            binding.etTitle.setText("")
            binding.etTitle.visibility = View.GONE
            binding.ivBtnTitleToggle.setImageResource(2131230946)
        }
    }

    /**
     * Hides an attachment row when its adapter is empty. Otherwise it sets a minimum width of n ×
     * 80 dp plus (n − 1) × 4 dp and redraws the whole list.
     */
    fun refreshAttachmentLists() {
        var itemCount = photoAdapter.itemCount
        if (itemCount > 0) {
            val rvPhoto = binding.rvPhoto
            rvPhoto.visibility = View.VISIBLE
            // At density 2 with 3 photos: 160 px × 3 = 480, and 2 gaps of 8 px (8.5 truncated) add
            // 16, giving a minimum width of 496 px.
            val itemsWidth = (80 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt() * itemCount
            itemCount--
            rvPhoto.minimumWidth = itemCount * (4 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt() + itemsWidth
            photoAdapter.notifyDataSetChanged()
        } else {
            binding.rvPhoto.visibility = View.GONE
        }
        var billItemCount = billPhotoAdapter.itemCount
        if (billItemCount > 0) {
            val rvBillPhoto = binding.rvBillPhoto
            rvBillPhoto.visibility = View.VISIBLE
            val itemsWidth = (80 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt() * billItemCount
            billItemCount--
            rvBillPhoto.minimumWidth = billItemCount * (4 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt() + itemsWidth
            billPhotoAdapter.notifyDataSetChanged()
        } else {
            binding.rvBillPhoto.visibility = View.GONE
        }
    }

    /**
     * Handles results for the bill-photo picker (21), a captured image (26), the location screen
     * (95) and code 1003, which toggles the picker's enabled flag.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            21 -> {
                // -1 is Activity.RESULT_OK; a cancelled pick leaves the bill list and the submit
                // button untouched.
                if (resultCode == -1) {
                    if (data != null) {
                        val serializableExtra = data.getSerializableExtra("extra_result_items")
                        if (serializableExtra != null) {
                            val images = serializableExtra as ArrayList<GLImage>

                            // An empty result leaves the existing bill photos alone instead of
                            // clearing them; a non-empty one replaces the whole list.
                            if (!images.isEmpty()) {
                                billPhotoAdapter.setList(images)
                                refreshAttachmentLists()
                            }
                        }
                    }
                    // Runs on every OK result, even if no images came back, so the button always
                    // reflects the current state.
                    updateSubmitButton()
                }
            }

            26 -> {
                if (resultCode == -1 && data != null) {
                    val serializableExtra = data.getSerializableExtra("extra_result_items")

                    if (serializableExtra != null) {
                        // Only the last returned item is used, and an empty list ends the handler
                        // early.
                        val item = (serializableExtra as ArrayList<GLImage>).lastOrNull() ?: return

                        val imagePicker = imagePicker

                        // Make room for the captured image when the selection is full
                        if (!imagePicker.canSelectMore()) {
                            val last = imagePicker.selectedImages.last()
                            imagePicker.selectImage(last, false)
                        }

                        // Selects the captured item after any room has been made, then starts the
                        // media-loading task again if it exists; without storage permission there
                        // is no task and nothing restarts.
                        imagePicker.selectImage(item, true)
                        val task = mediaPicker
                        task?.start()
                    }
                }
            }

            95 -> {
                if (resultCode == -1 && data != null) {
                    val stringExtra = data.getStringExtra("address")
                    // A missing coordinate falls back to 0.0 rather than failing.
                    val doubleExtra = data.getDoubleExtra("latitude", 0.0)
                    val doubleExtra1 = data.getDoubleExtra("longitude", 0.0)

                    var index = 0
                    // index follows adapter positions by hand so that only the matching row is
                    // redrawn. Every attribute with attrId 1 gets the address, and so does
                    // dynamicData.
                    for (attribute in attributeAdapter.data) {
                        val dynamicAttribute = attribute as DynamicAttribute

                        if (dynamicAttribute.attrId == 1) {
                            dynamicAttribute.value = stringExtra
                            dynamicAttribute.latitude = doubleExtra
                            dynamicAttribute.longitude = doubleExtra1
                            dynamicData.address = stringExtra
                            dynamicData.latitude = doubleExtra
                            dynamicData.longitude = doubleExtra1

                            attributeAdapter.notifyItemChanged(index)
                        }

                        index++
                    }
                }
            }

            // The two result codes read differently named extras: result 1 uses "isOrigin",
            // RESULT_OK uses "is_original", and both default to false.
            1003 -> {
                if (resultCode != -1) {
                    if (resultCode == 1 && data != null) {
                        imagePicker.enabled = data.getBooleanExtra("isOrigin", false)
                    }
                } else {
                    if (data != null) {
                        imagePicker.enabled = data.getBooleanExtra("is_original", false)
                    }
                }
            }
        }
    }

    /**
     * super is not called, so a back press alone never closes the screen; the menu dialog decides
     * what happens.
     */
    override fun onBackPressed() {
        PostEventMenuDialog(this).show()
    }

    /**
     * Order matters: the binding and picker must exist before adapters and listeners are attached.
     * The form is filled before the button and attachment rows are refreshed, and the permission
     * check comes after that.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.setLightStatusBar(true)

        binding = ActivityPostEventBinding.inflate(this.layoutInflater).let {
            setContentView(it.root)
            it
        }

        // The selection is cleared here and again in onDestroy, so each opening starts without
        // images left over from an earlier session.
        imagePicker = ImagePicker.getInstance()
        imagePicker.clear()
        imageGridAdapter = PostEventImageGridAdapter(imagePicker)

        binding.rvPhoto.run {
            adapter = photoAdapter
            addItemDecoration(PhotoItemDecoration())
        }
        binding.rvBillPhoto.run {
            adapter = billPhotoAdapter
            addItemDecoration(BillPhotoItemDecoration())
        }
        binding.rvAttribute.run {
            adapter = attributeAdapter
            addItemDecoration(AttributeItemDecoration())
        }
        binding.rvEvent.run {
            adapter = eventAdapter
            addItemDecoration(EventItemDecoration())
        }
        binding.rvImageGrid.run {
            adapter = imageGridAdapter
            setRecyclerListener(ImageGridRecycleListener(0))
        }

        // Four grid columns with about 1 dp spacing; at density 3 this is 3.5, truncated to 3 px.
        val spanCount = 4
        val density = GreasyApp.instance.resources.displayMetrics.density
        val spacing = (1 * density + 0.5f).toInt()
        binding.rvImageGrid.addItemDecoration(GridSpacingItemDecoration(spanCount, spacing, true))
        // Registering this activity makes it receive onImageSelected; onDestroy unregisters it.
        imagePicker.addListener(this)

        binding.ivClose.setOnSingleClick(ShowMenuClickListener(this))
        binding.ivBtnTitleToggle.setOnSingleClick(ToggleTitleClickListener(this))
        binding.llEventType.setOnSingleClick(ChooseEventClickListener(this))
        binding.ivBtnFullPhoto.setOnSingleClick(OpenImagePickerClickListener(this))
        binding.tvBtnOk.setOnSingleClick(SubmitClickListener(this))
        binding.etTitle.addTextChangedCallback(SubmitStateWatcher(this))
        binding.etContent.addTextChangedCallback(SubmitStateListener(this))

        binding.cvWritePermission.setOnSingleClick(PermissionSettingsClickListener(this))

        imageGridAdapter.onAddClickListener = CaptureStarter(this)
        imageGridAdapter.onItemClickListener = ImagePreviewClickListener(this)

        photoAdapter.setOnItemClickListener(CallbackDispatcher(this, 2))
        photoAdapter.setOnItemChildClickListener(AssetsEventRouter(this, 2))
        // Removes the tapped bill photo, then resizes or hides the row and updates the submit
        // button for the shorter list.
        billPhotoAdapter.setOnItemChildClickListener { _, _, position ->
            billPhotoAdapter.removeAt(position)
            refreshAttachmentLists()
            updateSubmitButton()
        }
        attributeAdapter.setOnItemClickListener(ActivityCallbackHandler(this, 4))
        eventAdapter.setOnItemChildClickListener(ActivityCallbackDispatcher(this, 3))

        val intent = intent
        val isCheckDraftData = intent.getBooleanExtra("isCheckDraftData", false)
        val isCreateMemorial = intent.getBooleanExtra("isCreateMemorial", false)

        val currentUser: User? = getCurrentUser()
        // Without a logged-in user the id is 0, so drafts are read under keys that start with
        // "0_".
        val userId = (currentUser?.userId ?: 0).toLong()

        // Three per-user draft entries hold the form data, the picked photos and the bill photos,
        // each as JSON; these are the keys clearDraft removes.
        val dynamicDataDraft = getAppPreferences().getString(userId.toString() + "_dynamic_data_draft", null)
        val picListDraft = getAppPreferences().getString(userId.toString() + "_dynamic_data_draft_picList", null)
        val feeListDraft = getAppPreferences().getString(userId.toString() + "_dynamic_data_draft_feeList", null)
        val serializedData = intent.getSerializableExtra("dynamicData")
        // A missing extra yields a new DynamicData. Either way the current user's id and avatar
        // are written onto it.
        val data = serializedData as DynamicData? ?: DynamicData(userId = userId)
        data.userId = userId
        data.avatarUrl = currentUser?.avatarUrl
        dynamicData = data

        // Draft text is used only when the caller asks for it. Parsing replaces the whole object,
        // so the user and avatar values set above are not carried over.
        if (isCheckDraftData && !TextUtils.isEmpty(dynamicDataDraft)) {
            try {
                dynamicData = Gson().fromJson(dynamicDataDraft, DynamicData::class.java)
            } catch (t: Throwable) {
                // A broken draft is ignored and the passed data is kept
            }
        }

        // The title section opens when there is a title or when a memorial is being created;
        // toggleTitle must run first, since collapsing clears the field.
        if (!TextUtils.isEmpty(dynamicData.title) || isCreateMemorial) {
            toggleTitle()
            binding.etTitle.setText(dynamicData.title)
        }

        binding.etContent.setText(dynamicData.content)
        attributeAdapter.setList(dynamicData.attrList)
        eventAdapter.setList(dynamicData.eventList)

        // Restored photos are added to the picker's selection as well as to the photo row, so both
        // views start from the same list.
        if (!TextUtils.isEmpty(picListDraft)) {
            val picList: ArrayList<GLImage> = Gson().fromJson(picListDraft, object : TypeToken<ArrayList<GLImage>>() {}.type)
            if (!picList.isEmpty()) {
                imagePicker.selectedImages.addAll(picList)
            }
            photoAdapter.setList(picList)
        }

        // Bill photos are restored only into their own row; they are never added to the picker's
        // selection.
        if (!TextUtils.isEmpty(feeListDraft)) {
            val feeList: ArrayList<GLImage>? = Gson().fromJson(feeListDraft, object : TypeToken<ArrayList<GLImage>>() {}.type)
            billPhotoAdapter.setList(feeList)
        }

        refreshAttachmentLists()
        updateSubmitButton()

        val avatarUrl = currentUser?.avatarUrl
        GlideImageUtil.loadImage(this, avatarUrl, binding.ivAvatar)

        // If permission is granted, media loading starts at once. Otherwise a permission request
        // is made and the banner stays visible until onResume sees the permission.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            val createImagePickTask = ImagePickTaskFactory.create(this, ImagePickerOption.PickType.All)
            mediaPicker = createImagePickTask
            createImagePickTask.callback = this
            createImagePickTask.start()
        } else {
            ApplyPermissionUtil()
                .requestPermissions(
                    this,
                    arrayOf(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"
                    ),
                    arrayOf<PermissionBeforeTipDialog.PermissionBean>(
                        PermissionBeforeTipDialog.PermissionBean(
                            getString(com.netease.nim.uikit.R.string.permission_external_storage_name),
                            getString(com.netease.nim.uikit.R.string.permission_external_storage_desc),
                            0
                        )
                    ),
                    getString(com.netease.nim.uikit.R.string.permission_external_storage_refuse_tip),
                    PostEventPermissionConsumer(this, 0),
                    null
                )
            binding.llWritePermissionLayout.visibility = View.VISIBLE
        }

        // Both guide flags default to true, so guides show until those preference keys are
        // written. The task is queued on the root view and runs after onCreate returns.
        val showTitleGuide = getAppPreferences().getBoolean("event_guide_title", true)
        val showAttrGuide = getAppPreferences().getBoolean("event_guide_attr", true)
        val isCreateMemorialGuide = intent.getBooleanExtra("isCreateMemorial", false)
        binding.root.post(PostEventGuideTask(showTitleGuide, this, showAttrGuide, isCreateMemorialGuide))
    }

    /**
     * Undoes the listener registration from onCreate and empties the shared selection.
     */
    override fun onDestroy() {
        super.onDestroy()
        imagePicker.removeListener(this)
        imagePicker.clear()
    }

    /**
     * Any title enables the button. With no title, it needs body text, at least one photo or at
     * least one bill photo.
     */
    fun updateSubmitButton() {
        val titleText = binding.etTitle.text.toString()

        val titleEmpty = TextUtils.isEmpty(titleText)

        var enabled = !titleEmpty

        if ((titleEmpty)) {
            enabled = !TextUtils.isEmpty(binding.etContent.text.toString()) || !photoAdapter.data.isEmpty() || !billPhotoAdapter.data.isEmpty()
        }

        binding.tvBtnOk.isEnabled = enabled
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun onImageSelected(item: GLImage?, added: Boolean) {
        if (item != null) {
            if (added) {
                photoAdapter.data.add(item)
            } else {
                photoAdapter.data.remove(item)
            }
        }
        updateSubmitButton()
        refreshAttachmentLists()
        imageGridAdapter.notifyDataSetChanged()
    }

    /**
     * Inflates a bubble text view, places it above the given view and points its arrow at that
     * view. onDismiss is wired through the popup's dismiss listener.
     */
    fun showBubbleTip(view: View, text: String, onDismiss: () -> Unit) {
        val createTipView = LayoutInflater.from(this).inflate(
            2131558911,
            null, false
        ) as BubbleTextView

        createTipView.text = text

        val tooltip = BubblePopupWindow(
            createTipView,
            createTipView
        ).apply {
            setOnDismissListener(DismissCallback(onDismiss, 0))
        }

        // The direction is fixed to Down, so relativePos is always (0, 1): centred horizontally
        // and placed above the target vertically.
        val direction = BubbleStyle.ArrowDirection.Down
        val relativePos = when (direction) {
            BubbleStyle.ArrowDirection.Up -> RelativePos(0, 2)
            BubbleStyle.ArrowDirection.Down -> RelativePos(0, 1)
            BubbleStyle.ArrowDirection.Left -> RelativePos(2, 0)
            BubbleStyle.ArrowDirection.Right -> RelativePos(1, 0)
            else -> RelativePos(0, 0)
        }

        tooltip.dismiss()

        val displayWidth = Resources.getSystem().displayMetrics.widthPixels
        val displayHeight = Resources.getSystem().displayMetrics.heightPixels
        var context = view.context
        var targetActivity: Activity? = null

        // Unwraps ContextWrapper layers until an Activity is found; a context that is not wrapped
        // or has no Activity leaves targetActivity null and the navigation bar height at 0.
        while (context is ContextWrapper) {
            if (context is Activity) {
                targetActivity = context
                break
            }
            context = context.baseContext
        }

        var navigationBarHeight = 0

        if (targetActivity != null) {
            val defaultDisplay = targetActivity.windowManager.defaultDisplay
            val point = Point()

            defaultDisplay.getSize(point)

            val screenHeight = point.y

            defaultDisplay.getRealSize(point)

            val realScreenHeight = point.y

            // The navigation bar height is the real display height minus the usable height, for
            // example 2400 − 2274 = 126 px, and 0 when they match.
            if (realScreenHeight > screenHeight) {
                navigationBarHeight = realScreenHeight - screenHeight
            }
        }

        // Window coordinates give the target's bounds, which every later placement step uses.
        val location = IntArray(2)
        view.getLocationInWindow(location)

        val targetLeft = location[0]
        val targetTop = location[1]
        val targetRight = targetLeft + view.width
        val targetBottom = location[1] + view.height

        val targetRect = Rect(targetLeft, targetTop, targetRight, targetBottom)

        val margin: Int = tooltip.margin

        // The bubble may take the display size minus a margin on each side.
        val contentWidth = displayWidth - margin * 2
        val contentHeight = displayHeight - margin * 2

        // Int.MIN_VALUE is the AT_MOST measure mode, so the content is measured up to those limits
        // before placement decides gravity and offsets.
        tooltip.contentView
            .measure(
                View.MeasureSpec.makeMeasureSpec(contentWidth, Int.MIN_VALUE),
                View.MeasureSpec.makeMeasureSpec(contentHeight, Int.MIN_VALUE)
            )

        val contentViewMeasuredWidth = tooltip.contentView.measuredWidth
        val contentViewMeasuredHeight = tooltip.contentView.measuredHeight

        String.format("w:%d, h:%d", contentViewMeasuredWidth, contentViewMeasuredHeight)

        var gravity: Int
        val left: Int
        val top: Int

        val horizontalAnchor = relativePos.horizontalRelate
        val verticalAnchor = relativePos.verticalRelate

        // Values 1 and 2 count as anchored to one side; any other value counts as not anchored on
        // that axis.
        val horizontalAnchored = horizontalAnchor == 2 || horizontalAnchor == 1
        val verticalAnchored = verticalAnchor == 2 || verticalAnchor == 1

        // An arrow appears only when exactly one axis is anchored. For (0, 1) the vertical axis
        // alone is anchored with value 1, which gives Down and the matching animation.
        val arrowDirection = if (horizontalAnchored && !verticalAnchored) {
            if (horizontalAnchor == 2) BubbleStyle.ArrowDirection.Left else BubbleStyle.ArrowDirection.Right
        } else if (!horizontalAnchored && verticalAnchored) {
            if (verticalAnchor == 2) BubbleStyle.ArrowDirection.Up else if (verticalAnchor == 1) BubbleStyle.ArrowDirection.Down else BubbleStyle.ArrowDirection.None
        } else {
            BubbleStyle.ArrowDirection.None
        }

        val animationStyle = when (arrowDirection) {
            BubbleStyle.ArrowDirection.Up -> R.style.AnimationArrowUp
            BubbleStyle.ArrowDirection.Down -> R.style.AnimationArrowDown
            BubbleStyle.ArrowDirection.Left -> R.style.AnimationArrowLeft
            BubbleStyle.ArrowDirection.Right -> R.style.AnimationArrowRight
            else -> R.style.AnimationArrowNone
        }

        // For horizontal 0 the bubble is centred on the target unless it would go off screen. With
        // width 1080, a 400 px bubble and a 20 px margin, halfWidth is 220, so a target at centreX
        // 100 gets LEFT; at 540 it gets CENTER_HORIZONTAL with offset 540 − 540 = 0.
        when (horizontalAnchor) {
            0 -> {
                val halfWidth = contentViewMeasuredWidth / 2 + margin
                if (targetRect.centerX() < halfWidth) {
                    gravity = Gravity.LEFT
                    left = margin
                } else if (displayWidth - targetRect.centerX() >= halfWidth) {
                    gravity = Gravity.CENTER_HORIZONTAL
                    left = targetRect.centerX() - displayWidth / 2
                } else {
                    gravity = Gravity.RIGHT
                    left = margin
                }
            }

            // Anchors 2 and 3 measure from the left edge of the display, while anchors 1 and 4
            // measure from the right edge using displayWidth minus a target edge.
            2 -> {
                left = targetRect.right
                gravity = Gravity.LEFT
            }

            3 -> {
                left = targetRect.left
                gravity = Gravity.LEFT
            }

            1 -> {
                gravity = Gravity.RIGHT
                left = displayWidth - targetRect.left
            }

            4 -> {
                gravity = Gravity.RIGHT
                left = displayWidth - targetRect.right
            }

            else -> {
                gravity = 0
                left = 0
            }
        }

        // The room left on the chosen side; a bubble measured wider than this is limited to it
        // further down.
        val maxWidth = when (horizontalAnchor) {
            0 -> contentWidth
            2 -> displayWidth - targetRect.right - margin
            1 -> targetRect.left - margin
            3 -> displayWidth - targetRect.left - margin
            4 -> targetRect.right - margin
            else -> 0
        }

        // With BOTTOM gravity, the y offset counts up from the screen bottom. The navigation bar
        // height is added so the bubble sits just above the target's top edge.
        when (verticalAnchor) {
            0 -> {
                top = targetRect.centerY() - navigationBarHeight / 2 - displayHeight / 2
                gravity = gravity or Gravity.CENTER_VERTICAL
            }

            2 -> {
                gravity = gravity or Gravity.TOP
                top = targetRect.bottom
            }

            1 -> {
                gravity = gravity or Gravity.BOTTOM
                top = displayHeight + navigationBarHeight - targetRect.top
            }

            3 -> {
                gravity = gravity or Gravity.TOP
                top = targetRect.top
            }

            4 -> {
                gravity = gravity or Gravity.BOTTOM
                top = displayHeight + navigationBarHeight - targetRect.bottom
            }

            else -> {
                top = 0
            }
        }

        // Up and Down arrows follow the horizontal anchor and Left and Right arrows follow the
        // vertical one; the fixed (0, 1) placement always resolves to TargetCenter.
        val arrowPosPolicy = when (arrowDirection) {
            BubbleStyle.ArrowDirection.Up, BubbleStyle.ArrowDirection.Down -> {
                when (horizontalAnchor) {
                    0 -> BubbleStyle.ArrowPosPolicy.TargetCenter
                    3 -> BubbleStyle.ArrowPosPolicy.SelfBegin
                    4 -> BubbleStyle.ArrowPosPolicy.SelfEnd
                    else -> BubbleStyle.ArrowPosPolicy.TargetCenter
                }
            }

            BubbleStyle.ArrowDirection.Left, BubbleStyle.ArrowDirection.Right -> {
                when (verticalAnchor) {
                    0 -> BubbleStyle.ArrowPosPolicy.TargetCenter
                    3 -> BubbleStyle.ArrowPosPolicy.SelfBegin
                    4 -> BubbleStyle.ArrowPosPolicy.SelfEnd
                    else -> BubbleStyle.ArrowPosPolicy.TargetCenter
                }
            }

            else -> BubbleStyle.ArrowPosPolicy.TargetCenter
        }

        // -2 is WRAP_CONTENT, so the popup sizes to its content unless the next check limits the
        // width.
        tooltip.width = -2
        tooltip.height = -2
        tooltip.animationStyle = animationStyle

        if (contentViewMeasuredWidth > maxWidth) {
            tooltip.width = maxWidth
        }

        tooltip.bubbleView.apply {
            setArrowDirection(arrowDirection)
            setArrowPosPolicy(arrowPosPolicy)
            setArrowTo(view)
            setArrowPosDelta(0)
        }

        // Shown only after size, animation and arrow settings are applied, so the first frame is
        // already laid out for them.
        tooltip.showAtLocation(view, gravity, left, top)

        val delayMillis = tooltip.delayMillis

        // Restart the auto-dismiss timer
        if (delayMillis > 0) {
            val handler = tooltip.handler
            val runnable = tooltip.dismissRunnable

            // The pending dismiss is removed before it is posted again, so one timer runs at a
            // time and it counts from this showing.
            handler.removeCallbacks(runnable)
            tooltip.delayMillis = delayMillis

            if (delayMillis > 0) {
                handler.postDelayed(runnable, delayMillis)
            }
        }
    }

    /**
     * Passes the loaded folders to the picker, makes the first folder current and shows its images
     * in the grid.
     */
    override fun onImagesLoaded(folders: List<ImageFolder>?) {
        imagePicker.setFolders(folders as ArrayList<ImageFolder>?)
        imagePicker.setCurrentFolderIndex(0)

        // An empty list clears the grid. A null list goes to the else branch, where
        // currentFolder?.images can also be null.
        if (folders != null && folders.size == 0) {
            imageGridAdapter.setImages(null)
        } else {
            imageGridAdapter.setImages(imagePicker.currentFolder?.images)
        }
    }

    /**
     * On each resume the permission is checked again. This restarts media loading and hides the
     * banner after permission was granted outside the screen, and shows the banner while it is
     * still missing.
     */
    override fun onResume() {
        super.onResume()

        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            // The flag is cleared before the new task is created, so this one-off creation runs
            // once per request.
            if (needPermissionRequest) {
                needPermissionRequest = false

                val createImagePickTask = ImagePickTaskFactory.create(this, ImagePickerOption.PickType.All)
                mediaPicker = createImagePickTask
                createImagePickTask.callback = this
                createImagePickTask.start()
            }

            // Restarts whatever task exists, so media is reloaded on every resume while the
            // permission is held.
            val task = mediaPicker
            task?.start()

            binding.llWritePermissionLayout.visibility = View.GONE
        } else {
            binding.llWritePermissionLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Holds the entry point and the helpers that the instance members delegate to.
     */
    companion object PostEventStarter {

        fun start(activity: BaseActivity, data: DynamicData? = null, isCheckDraftData: Boolean = false, isCreateMemorial: Boolean = false) {
            val helper = PostDynamicDataHelper

            // The screen opens only when no upload is running and no data is waiting to upload; in
            // any other case a toast is shown and nothing starts.
            if (!helper.holder.getInstance().uploading) {
                if (!helper.hasPendingData()) {
                    val intent = Intent(activity, PostEventActivity::class.java)
                        .putExtra("dynamicData", data)
                        .putExtra("isCheckDraftData", isCheckDraftData)
                        .putExtra("isCreateMemorial", isCreateMemorial)
                    activity.startActivity(intent)
                    return
                }
            }
            ToastHelper.showToast(activity, "事件发布中，请稍后再试")
        }

        /**
         * Removes the same three per-user draft keys that onCreate reads. The activity parameter
         * is not used.
         */
        @JvmStatic
        fun clearDraft(activity: PostEventActivity) {
            val userId = getCurrentUserId()
            val editor = getAppPreferences().edit()

            editor.remove(userId.toString() + "_dynamic_data_draft")
            editor.remove(userId.toString() + "_dynamic_data_draft_picList")
            editor.remove(userId.toString() + "_dynamic_data_draft_feeList")

            // commit writes synchronously, so the drafts are gone before the caller continues.
            editor.commit()
        }

        @JvmStatic
        fun onAttributeItemClick(activity: PostEventActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Dispatches on attrId. Ids 1 and 4 start screens whose results arrive as requests 95
            // and 21, ids 2, 3 and 5 open input dialogs seeded with the current value, and any
            // other id does nothing.
            when ((activity.attributeAdapter.getItem(position) as DynamicAttribute).attrId) {
                1 -> {
                    activity.startActivityForResult(
                        Intent(
                            activity,
                            PostEventChooseLocationActivity::class.java
                        ), 95
                    )
                }

                // The date dialog receives the attribute and its position, so the confirmed value
                // is written to that row.
                2 -> {
                    val dialog = PostEventChooseDateDialog.create(
                        activity, (activity.attributeAdapter.getItem(position) as DynamicAttribute).value
                    )
                    dialog.onDateConfirmed = DatePickedCallback(
                        activity,
                        dialog,
                        activity.attributeAdapter.getItem(position) as DynamicAttribute,
                        position
                    )
                    dialog.show()
                }

                3 -> {
                    PostEventMoneyInputDialog(
                        activity, (activity.attributeAdapter.getItem(position) as DynamicAttribute).value, AttributeTextSetter(
                            activity.attributeAdapter.getItem(position) as DynamicAttribute, activity, position
                        )
                    ).show()
                }

                // The shared picker options are set to a single still image with the camera
                // allowed; the result goes to the bill-photo list under request 21.
                4 -> {
                    val imagePickerOption = DefaultImagePickerOption.getInstance()
                    imagePickerOption.setPickType(ImagePickerOption.PickType.Image)
                        .setMultiMode(true)
                        .setSelectMax(1)
                        .setOkButtonText("确定")
                        .setShowCamera(true)
                    ImagePickerLauncher.selectImage(activity, 21, imagePickerOption)
                }

                // The travel-days dialog is seeded with the existing value and writes the result
                // back to this row by position.
                5 -> {
                    PostEventTravelDaysInputDialog(
                        activity, (activity.attributeAdapter.getItem(position) as DynamicAttribute).value, AttributeValueSetter(
                            activity.attributeAdapter.getItem(position) as DynamicAttribute, activity, position
                        )
                    ).show()
                }
            }
        }
    }
}
