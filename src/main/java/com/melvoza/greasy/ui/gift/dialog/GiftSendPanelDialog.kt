/*
 * Shows a full-screen bottom panel where the user picks a gift from category pages and sends it to
 * the CP partner. show() does not display the dialog itself: it loads the gift list on the io
 * thread, and GiftSendResultCallback later calls showPanel(). onCreate wires the category tabs,
 * the gift ViewPager2 and the attribute list so that tab, page and gift selection stay in step.
 * Tapping a gift fills the header with its summary, its attributes and a preview (SVGA or static
 * image). sendGift() then either plays a result animation or opens recharge and keeps the request
 * in pendingPost. An observer on the "pSuccess" event is added in onCreate and removed in
 * dismiss().
 */
package com.melvoza.greasy.ui.gift.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.edit
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import api.GiftApi
import api.WalletApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.LiveDataObserver
import com.melvoza.greasy.MainActivity
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.DialogGiftSendPanelLayoutBinding
import com.melvoza.greasy.getAppPreferences
import com.melvoza.greasy.http.api.model.GiftCategory
import com.melvoza.greasy.http.api.model.GiftData
import com.melvoza.greasy.http.api.model.GiftItem
import com.melvoza.greasy.http.api.model.GiftItemAttr
import com.melvoza.greasy.http.api.model.SendGiftPost
import com.melvoza.greasy.http.api.model.SendGiftResult
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.database.getUnreadCountText
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.account.activity.CpRelationActivity
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.pay.activity.RechargeActivity
import com.melvoza.greasy.ui.pay.dialog.RechargePackageDialog
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.GlideImageUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.opensource.svgaplayer.SVGAParser
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import java.net.URL
import com.melvoza.greasy.util.emitBody

class GiftSendPanelDialog(activity: MainActivity) :
    AppCompatDialog(activity) {
    private val apiService = ServiceFactory.create(GiftApi::class.java)
    val userApi = ServiceFactory.create(WalletApi::class.java)
    /**
     * Set only in sendGift, when the server answers with resultType 2 and before RechargeActivity
     * starts; nothing in this class clears it.
     */
    var pendingPost: SendGiftPost? = null

    /**
     * These lazy adapters are created on first access in onCreate and shared by the page callback,
     * sendGift and onAttrItemClick.
     */
    val categoryAdapter: GiftCategoryAdapter by lazy { GiftCategoryAdapter() }
    val pagerAdapter by lazy { GiftPagerAdapter() }
    val attrAdapter by lazy { GiftAttrAdapter() }

    /**
     * Assigned in onCreate, so resetAnimation, the success path of sendGift and getGiftItemAdapter
     * must not run before the dialog has been created.
     */
    lateinit var binding: DialogGiftSendPanelLayoutBinding

    /**
     * Shared by the list load and every send: displayText shows progress and displayMessage
     * reports a failure.
     */
    val loadingDialog = LoadingDialog.LoadingDialogFactory.create(activity)

    // After a paid order: fetches the balance again and resends the gift that was waiting for it
    private val sendSuccessObserver = LiveDataObserver(this, 3)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with a null parent, so the root's own layout params are ignored and the window
        // attributes set below decide the size.
        val rootView = layoutInflater.inflate(R.layout.dialog_gift_send_panel_layout, null)
        binding = DialogGiftSendPanelLayoutBinding.bind(rootView)
        setContentView(rootView)
        // The layout stretches under the status bar, which is made transparent, while the
        // navigation bar gets a fixed dark color; the window fills the screen, anchored at the
        // bottom, with its own enter and exit animation style.
        window?.apply {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.parseColor("#1e1e1e")
            val layoutParams = attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.windowAnimations = R.style.GreasyWindowAnimationStyle
            attributes = layoutParams
            // Clears the default padding of the dialog decor so the content reaches the screen
            // edges.
            decorView.setPadding(0, 0, 0, 0)
        }

        binding.rvGiftSendPanelOtherRecycle.apply {
            adapter = attrAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                // 8dp converted to pixels and rounded; for example, density 3 gives 8*3+0.5 =
                // 24.5, truncated to 24 px.
                private val space =
                    (8 * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt()

                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // The first item gets space on both sides, middle items on the right only, and
                    // the last item none horizontally, so three items read space, item0, space,
                    // item1, space, item2. Every item gets space above and below. A view with no
                    // adapter position (-1) matches neither branch.
                    val pos = parent.getChildAdapterPosition(view)
                    if (pos == 0) {
                        outRect.left = space
                        outRect.right = space
                    }
                    if (pos > 0 && pos < state.itemCount - 1) {
                        outRect.right = space
                    }
                    outRect.bottom = space
                    outRect.top = space
                }
            })
        }
        binding.receiverList.adapter = categoryAdapter
        binding.giftPager.adapter = pagerAdapter

        binding.llRoseNumArea.setOnSingleClick {
            RechargePackageDialog.Factory.create(this@GiftSendPanelDialog.context).show()
        }
        binding.animationView.setOnSingleClick {
            resetAnimation()
        }

        // A tab tap only moves the pager; onPageSelected then updates the tab highlight, so the
        // tab state changes in one place.
        categoryAdapter.setOnItemClickListener { _, _, position ->
            binding.giftPager.currentItem = position
        }

        // Runs on a real gift tap and also as onSelectionReset with position -1. getItemOrNull(-1)
        // is null, so a reset hides the header, empties the attribute list and loads no preview.
        pagerAdapter.onGiftClick = { adapter, position ->
            val item = adapter.getItemOrNull(position)
            val attrs = item?.expandItems
            val extraInfo = item?.summary

            binding.llHeader.visibility =
                if ((attrs.isNullOrEmpty()) && extraInfo.isNullOrEmpty()) View.GONE else View.VISIBLE

            if (extraInfo.isNullOrEmpty()) {
                binding.scrollView.visibility = View.GONE
                binding.line1.visibility = View.GONE
            } else {
                binding.scrollView.visibility = View.VISIBLE
                binding.line1.visibility = View.VISIBLE
                // Line breaks are removed from the summary before it is shown.
                binding.firstLabelText.text = extraInfo.replace("\n".toRegex(), "")
            }

            if (attrs.isNullOrEmpty()) {
                // Passing null empties the attribute list so the previous gift's options are not
                // shown.
                attrAdapter.setList(null)
                binding.rvGiftSendPanelOtherRecycle.visibility = View.GONE
                binding.line2.visibility = View.GONE
            } else {
                binding.rvGiftSendPanelOtherRecycle.visibility = View.VISIBLE
                binding.line2.visibility = View.VISIBLE
                attrAdapter.setList(attrs)
            }

            if (null != item) {
                // ivImageLoading is made visible before either load starts; the callback classes
                // receive this dialog.
                binding.ivImageLoading.visibility = View.VISIBLE
                if (item.isAnimationGift()) {
                    binding.animationView.visibility = View.VISIBLE
                    binding.animationView.apply {
                        // Any running animation is stopped and cleared before the next file is
                        // decoded, so frames of the previously selected gift are not kept.
                        stopAnimation()
                        clear()
                    }

                    // Decoding runs through the shared SVGAParser instance, and the result goes to
                    // GiftSendSvgaCallback.
                    SVGAParser.shareParser()
                        .decodeFromURL(
                            URL(item.animationUrl + "?raw=true"),
                            GiftSendSvgaCallback(this@GiftSendPanelDialog),
                            null
                        )
                } else {
                    binding.ivImage.visibility = View.VISIBLE
                    val context = this@GiftSendPanelDialog.context
                    val url = item.imageUrl
                    GlideImageUtil.loadImageWithListener(
                        context,
                        url,
                        binding.ivImage,
                        GiftSendImageLoadListener(this@GiftSendPanelDialog)
                    )
                }
            }
        }
        // Fires from the child click on cp_layout that GiftPagerAdapter wires up, not from a long
        // press. cp_layout is shown only on the selected gift, so this sends that gift directly
        // with the last two fields set to 0.
        pagerAdapter.onGiftLongClick = { adapter, position ->
            val unreadCountText = getUnreadCountText()
            if (unreadCountText.isNullOrEmpty()) {
                CpRelationActivity.Launcher.start(context)
            } else {
                val cpUser = getCurrentUser()
                // A missing user or missing ids fall back to 0L rather than stopping the send.
                val cpUserId = cpUser?.cpUserId?.toLong() ?: 0L
                val userId = cpUser?.userId?.toLong() ?: 0L
                val item = adapter.getItem(position)
                sendGift(SendGiftPost(cpUserId, userId, item.id, 0, 0))
            }
        }
        // Delegates to the companion's onAttrItemClick with this dialog so the handler can reach
        // the adapters and sendGift.
        attrAdapter.setOnItemClickListener { adapter, view, position ->
            onAttrItemClick(this, adapter, view, position)
        }

        // Clears the gift selection only after a finger drag ends on another page. A tab tap moves
        // the pager without a DRAGGING state, so it keeps the selection.
        binding.giftPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            var isDragging = false
            var giftAdapter: GiftItemAdapter? = null
            var currentPage = 0
            var startPage = 0


            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        isDragging = true
                        startPage = binding.giftPager.currentItem
                        // The adapter is captured at drag start, so the reset at idle acts on the
                        // adapter seen before the swipe.
                        giftAdapter = getGiftItemAdapter()
                    }

                    ViewPager2.SCROLL_STATE_IDLE -> {
                        // For example, a drag from page 0 to page 1 gives startPage 0 and
                        // currentPage 1 from onPageSelected. The preview is then reset and the old
                        // page's selection set to -1. A drag that springs back to page 0 changes
                        // nothing here.
                        if (isDragging && currentPage != startPage) {
                            resetAnimation()
                            giftAdapter?.apply {
                                if (selectedPosition > -1) {
                                    selectedPosition = -1
                                    notifyDataSetChanged()
                                    onSelectionReset?.invoke(this, -1)
                                }
                            }
                            isDragging = false
                        }
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Records the page for the IDLE check and highlights the matching tab.
                // notifyDataSetChanged is needed because GiftCategoryAdapter reads selectedIndex
                // only while binding.
                currentPage = position
                categoryAdapter.apply {
                    selectedIndex = position
                    notifyDataSetChanged()
                }
            }
        })

        // observeForever is not tied to a lifecycle, so the observer stays attached until
        // dismiss() removes it.
        LiveEventBus.get<Any>("pSuccess").observeForever(sendSuccessObserver)
        // The guide stays visible until the user closes it once. The key defaults to true, and
        // commit = true writes false synchronously.
        binding.llSendGiftGuide.visibility = if (getAppPreferences()
                .getBoolean("send_gift_guide", true)
        ) View.VISIBLE else View.GONE
        binding.ivClose.setOnSingleClick {
            binding.llSendGiftGuide.visibility = View.GONE
            getAppPreferences().edit(commit = true) {
                putBoolean("send_gift_guide", false)
            }
        }
    }

    /**
     * Dismisses first, then detaches the observer that onCreate added.
     */
    override fun dismiss() {
        super.dismiss()
        LiveEventBus.get<Any>("pSuccess")
            .removeObserver(sendSuccessObserver)
    }

    /**
     * Starts the gift-list request instead of showing the dialog; GiftSendResultCallback calls
     * showPanel(), so the panel appears only after the data has loaded.
     */
    override fun show() {
        loadingDialog.displayText("加载中")
        val call = apiService.fetchGiftList(getCurrentUserId())
        // The Retrofit call runs synchronously on the io thread. A null body reaches the
        // subscriber as an error. ObservableCreate routes an exception thrown by execute() to
        // onError.
        ObservableCreate(ObservableOnSubscribe<BaseResult<GiftData>> { emitter ->
            call.emitBody(emitter)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GiftSendResultCallback(this))
    }

    /** Makes the panel visible; GiftSendResultCallback calls it once the gift list has arrived. */
    fun showPanel() = super.show()

    /**
     * Stops and clears the SVGA view, drops the static bitmap and hides both. Called on an
     * animation tap, a page change and before the send animation.
     */
    fun resetAnimation() {
        binding.animationView.apply {
            stopAnimation()
            clear()
            visibility = View.GONE
        }
        binding.ivImage.apply {
            setImageBitmap(null)
            visibility = View.GONE
        }
    }

    /**
     * Sends one gift request on the io thread and handles the reply on the main thread. Only code
     * 100 counts as success: resultType 1 plays the send animation from sendData, and resultType 2
     * stores the request and opens RechargeActivity with orderData. Other resultType values, or a
     * null sendData or orderData, only dismiss the loading dialog. Any other code shows the server
     * message.
     */
    fun sendGift(sendGiftPost: SendGiftPost) {
        loadingDialog.displayText("赠送中")
        val call = apiService.sendGift(sendGiftPost)
        ObservableCreate(ObservableOnSubscribe<BaseResult<SendGiftResult>> { emitter ->
            call.emitBody(emitter)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseRx2Subscriber<BaseResult<SendGiftResult>>() {
                override fun onSuccess(t: BaseResult<SendGiftResult>?) {
                    if (null != t && t.code == 100) {
                        loadingDialog.dismiss()
                        t.data.apply {
                            when (resultType) {
                                1 -> {
                                    sendData?.apply {
                                        // Resetting through onSelectionReset(-1) also runs
                                        // onGiftClick, which hides the header before the result
                                        // overlay is filled.
                                        val adapter = getGiftItemAdapter()
                                        adapter?.apply {
                                            if (selectedPosition > -1) {
                                                selectedPosition = -1
                                                notifyDataSetChanged()
                                                onSelectionReset?.invoke(this, -1)
                                            }
                                        }
                                        resetAnimation()

                                        // Repeats the reset on a freshly looked-up adapter; when
                                        // that is the same adapter, selectedPosition is already -1
                                        // and the block does nothing.
                                        getGiftItemAdapter()?.apply {
                                            if (selectedPosition > -1) {
                                                selectedPosition = -1
                                                notifyDataSetChanged()
                                                onSelectionReset?.invoke(this, -1)
                                            }
                                        }
                                        val receiverLabel = binding.flAvatarArea
                                        val giftImage = binding.ivGiftImage
                                        val giftAttrLabel = binding.llGiveGiftDescArea
                                        // The description row starts one screen width to the right
                                        // so firstTabBarAnim can slide it in to 0.
                                        giftAttrLabel.translationX =
                                            ScreenUtil.getDisplayWidth().toFloat()
                                        binding.priceText.text = roseTotal.toString()

                                        GlideImageUtil.loadImage(
                                            context,
                                            cpAvatarUrl,
                                            binding.ivAvatarTwo
                                        )
                                        GlideImageUtil.loadImage(context, imageUrl, binding.ivGiftImage)
                                        GlideImageUtil.loadImage(
                                            context,
                                            myAvatarUrl,
                                            binding.ivAvatarOne
                                        )

                                        binding.thirdLabelText.text = "送出 $title"
                                        binding.secondLabelText.text = "玫瑰${roseValue}朵"

                                        // In the set, the avatar area and the gift fade in over
                                        // 500 ms, the gift scales from 0 to full size over 400 ms,
                                        // and the description row slides in between 200 ms and 400
                                        // ms, so the whole set ends at 500 ms. The
                                        // LinearInterpolator set on the AnimatorSet is applied to
                                        // every child animation.
                                        val receiverIconAnim = ObjectAnimator.ofFloat(
                                            receiverLabel, View.ALPHA, 0f, 1f
                                        ).setDuration(500)
                                        val giftAlphaAnim = ObjectAnimator.ofFloat(
                                            giftImage, View.ALPHA, 0f, 1f
                                        ).setDuration(500)
                                        val giftScaleXAnim = ObjectAnimator.ofFloat(
                                            giftImage, View.SCALE_X, 0f, 1f
                                        ).setDuration(400)
                                        val giftScaleYAnim = ObjectAnimator.ofFloat(
                                            giftImage, View.SCALE_Y, 0f, 1f
                                        ).setDuration(400)
                                        val firstTabBarAnim = ObjectAnimator.ofFloat(
                                            giftAttrLabel,
                                            View.TRANSLATION_X,
                                            ScreenUtil.getDisplayWidth().toFloat(),
                                            0f
                                        ).apply {
                                            startDelay = 200
                                            duration = 200
                                        }
                                        val animator = AnimatorSet().apply {
                                            playTogether(
                                                receiverIconAnim,
                                                giftAlphaAnim,
                                                giftScaleXAnim,
                                                giftScaleYAnim,
                                                firstTabBarAnim
                                            )
                                            interpolator = LinearInterpolator()
                                        }

                                        animator.addListener(
                                            GiftSendAnimationListener(
                                                receiverLabel,
                                                giftImage,
                                                giftAttrLabel,
                                                this@GiftSendPanelDialog,
                                                receiverLabel,
                                                giftImage,
                                                giftAttrLabel
                                            )
                                        )
                                        animator.start()
                                    }
                                }

                                2 -> {
                                    orderData?.apply {
                                        // Saved before RechargeActivity starts, so the same
                                        // request, including any custom count, is still available
                                        // after payment.
                                        pendingPost = sendGiftPost
                                        RechargeActivity.RechargeLauncher.start(
                                            this@GiftSendPanelDialog.context, this, false
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // Also reached when t is null, in which case a null message is passed.
                        loadingDialog.displayMessage(
                            t?.msg, 4, 3000L
                        )
                    }
                }

                // The base handler runs first, then the exception message is shown in the loading
                // dialog.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    loadingDialog.displayMessage(
                        e.message, 3, 3000L
                    )
                }
            })
    }

    /**
     * Reaches the gift list through view children. Child 0 of ViewPager2 is its internal
     * RecyclerView, and that view's child 0 is the first attached page, whose root is the
     * RecyclerView filled in GiftPagerAdapter.convert. Returns null before any page is laid out.
     */
    fun getGiftItemAdapter(): GiftItemAdapter? {
        val pageList = binding.giftPager.getChildAt(0) as RecyclerView?
        val giftList = pageList?.getChildAt(0) as RecyclerView?
        return giftList?.adapter as GiftItemAdapter?
    }

    /**
     * The tab strip has one row per category. Each row's root is an AppCompatCheckedTextView,
     * checked when its position equals selectedIndex, which starts at DEFAULT_INDEX (0).
     */
    class GiftCategoryAdapter : BaseQuickAdapter<GiftCategory, BaseViewHolder>(R.layout.item_gift_category_title) {
        var selectedIndex = DEFAULT_INDEX
        override fun convert(holder: BaseViewHolder, item: GiftCategory) {
            holder.itemView.apply {
                (this as AppCompatCheckedTextView).apply {
                    text = item.name
                    isChecked = (selectedIndex == holder.bindingAdapterPosition)
                }
            }
        }
    }

    /**
     * One page per category, with each page's root RecyclerView given a new GiftItemAdapter on
     * bind. The callbacks are copied into that adapter at bind time, so they must be set before
     * pages bind, as onCreate does.
     */
    class GiftPagerAdapter : BaseQuickAdapter<GiftCategory, BaseViewHolder>(R.layout.item_gift_list_layout) {
        var onGiftClick: ((GiftItemAdapter, Int) -> Unit)? = null
        var onGiftLongClick: ((GiftItemAdapter, Int) -> Unit)? = null

        override fun convert(holder: BaseViewHolder, item: GiftCategory) {
            holder.itemView.apply {
                (this as RecyclerView).apply {
                    adapter =
                        GiftItemAdapter(holder.bindingAdapterPosition, item.items).apply {
                            onSelectionReset = onGiftClick
                            setOnItemClickListener { _, _, position ->
                                if (selectedPosition != position) {
                                    selectedPosition = position
                                    notifyDataSetChanged()
                                    onSelectionReset?.invoke(this, position)
                                }
                            }
                            setOnItemChildClickListener { clickedAdapter, _, position ->
                                onGiftLongClick?.invoke(clickedAdapter as GiftItemAdapter, position)
                            }
                        }
                }
            }
        }
    }

    class GiftAttrAdapter : BaseQuickAdapter<GiftItemAttr, BaseViewHolder>(R.layout.item_gift_fascia_title) {
        override fun convert(holder: BaseViewHolder, item: GiftItemAttr) {
            holder.setText(R.id.tag_text, item.name)
            holder.setText(R.id.sub_text2, item.label)
        }
    }

    /**
     * Shows the gift grid of one category. selectedPosition is -1 when nothing is selected and is
     * read only in convert, so every change must be followed by notifyDataSetChanged.
     */
    class GiftItemAdapter(
        private val categoryIndex: Int,
        data: ArrayList<GiftItem>
    ) : BaseQuickAdapter<GiftItem, BaseViewHolder>(R.layout.item_grid_gift_layout, data) {
        var onSelectionReset: ((GiftItemAdapter, Int) -> Unit)? = null
        var selectedPosition = -1

        init {
            // Registers cp_layout for child clicks, which GiftPagerAdapter passes on to
            // onGiftLongClick.
            addChildClickViewIds(R.id.cp_layout)
        }

        /**
         * Cell height in pixels: 171dp in category 0 and 142dp elsewhere; at density 2, 171*2+0.5
         * = 342.5, truncated to 342.
         */
        private val itemHeight = ((if (categoryIndex == 0) 171 else 142) * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt()

        override fun convert(holder: BaseViewHolder, item: GiftItem) {
            holder.itemView.layoutParams.height = itemHeight
            val position = holder.bindingAdapterPosition
            holder.getView<LinearLayoutCompat>(R.id.mainLayout).apply {
                // The selected cell gets the #343022 tint; the others get 0, which is fully
                // transparent.
                backgroundTintList = if (selectedPosition == position) {
                    ColorStateList.valueOf(Color.parseColor("#343022"))
                } else {
                    ColorStateList.valueOf(0)
                }
            }
            holder.getView<ImageView>(R.id.ivImage).apply {
                val iconText = holder.getView<TextView>(R.id.tag_text)
                // In category 0 the selected cell swaps its two text lines (label on top, name
                // below), hides the divider and the price area, and shows cp_layout. Unselected
                // cells show the name over the label.
                if (categoryIndex == DEFAULT_INDEX) {
                    holder.setGone(com.netease.nim.uikit.R.id.line, selectedPosition == position)
                    holder.setGone(R.id.llRoseNumArea, selectedPosition == position)
                    holder.setGone(R.id.cp_layout, selectedPosition != position)
                    holder.setGone(R.id.sub_text2, false)

                    iconText.updateLayoutParams<LinearLayoutCompat.LayoutParams> {
                        topMargin =
                            (12 * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt()
                    }
                    iconText.text = if (selectedPosition == position) {
                        item.label
                    } else {
                        item.name
                    }
                    holder.setText(
                        R.id.sub_text2,
                        if (selectedPosition == position) item.name else item.label
                    )
                    holder.setText(R.id.priceText, item.roseNum.toString())
                } else {
                    // Other categories never show the divider or the second line. The selected
                    // cell raises the name with a 4dp top margin instead of 12dp, hides the price
                    // and shows cp_layout.
                    holder.setGone(com.netease.nim.uikit.R.id.line, true)
                    holder.setGone(R.id.sub_text2, true)
                    holder.setGone(R.id.llRoseNumArea, selectedPosition == position)
                    holder.setGone(R.id.cp_layout, selectedPosition != position)

                    iconText.updateLayoutParams<LinearLayoutCompat.LayoutParams> {
                        topMargin =
                            ((if (selectedPosition == position) 4 else 12) * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt()
                    }
                    iconText.text = item.name
                    holder.setText(R.id.priceText, item.roseNum.toString())
                }
                GlideImageUtil.loadImage(GreasyApp.getInstance(), item.imageUrl, this)
            }
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0

        /**
         * Handles a tap on an attribute of the selected gift. An empty getUnreadCountText() opens
         * CpRelationActivity and stops. A custom attribute opens GiftCustomCountDialog with the
         * selected gift's name and sends the value its callback receives as the fifth field; any
         * other attribute sends at once with 0 there.
         */
        private fun onAttrItemClick(
            dialog: GiftSendPanelDialog,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // 未绑定检测
            getUnreadCountText().takeIf { !it.isNullOrEmpty() } ?: let {
                CpRelationActivity.Launcher.start(dialog.context)
                return
            }

            // getCurrentUser() may return null, and both ids then fall back to 0L.
            getCurrentUser().apply {
                val cpUserId = this?.cpUserId?.toLong() ?: 0L
                val userId = this?.userId?.toLong() ?: 0L

                val attr = dialog.attrAdapter.getItem(position)
                if (attr.isCustom) {
                    // With no gift selected, getItemOrNull(-1) is null and no dialog opens.
                    dialog.getGiftItemAdapter()?.apply {
                        getItemOrNull(selectedPosition)?.apply {
                            GiftCustomCountDialog(dialog.context, name) {
                                dialog.sendGift(
                                    SendGiftPost(
                                        cpUserId, userId, attr.giftId, attr.id, it
                                    )
                                )
                            }.show()
                        }
                    }
                } else {
                    dialog.sendGift(SendGiftPost(cpUserId, userId, attr.giftId, attr.id, 0))
                }
            }
        }
    }
}
