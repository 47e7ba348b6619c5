/*
 * Shows a full-screen dialog where the user picks one or more events and confirms the choice.
 * Calling show() does not open the window at once: loadEvents() fetches the user's event list and
 * opens the dialog only when the server answers with code 100, while a separate request fills a
 * grid of recommended events. The selection lives in selectedEvents. It is seeded from the
 * constructor list, toggled from the list rows, and handed to onConfirm when OK is pressed. While
 * open, the dialog listens on the "createOrModifyDynamic" bus channel, and dismiss() stops that
 * listening.
 */
package com.melvoza.greasy.ui.dynamic.dialog

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.DynamicApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.DialogPostEventChooseEventLayoutBinding
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.http.model.errorMessage
import com.melvoza.greasy.loadHolderImage
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.gallery.activity.EventCreateOrModifyActivity
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The passed list is copied into selectedEvents in init, so toggling rows changes the dialog's own
 * list and not the caller's ArrayList object.
 */
class PostEventChooseEventDialog(activity: BaseActivity, list: ArrayList<DynamicEvent>, val onConfirm: (ArrayList<DynamicEvent>) -> Unit) : AppCompatDialog(activity) {
    lateinit var binding: DialogPostEventChooseEventLayoutBinding
    val apiService: DynamicApi = ServiceFactory.create(DynamicApi::class.java)
    val loadingDialog: LoadingDialog = LoadingDialog.LoadingDialogFactory.create(activity)

    /**
     * Created on first access. As an inner class it reads the dialog's selectedEvents while
     * binding rows.
     */
    val eventAdapter: ChooseEventAdapter by lazy {
        ChooseEventAdapter()
    }

    val recommendEventAdapter: RecommendEventAdapter by lazy {
        RecommendEventAdapter()
    }

    /**
     * Current selection. Lookups and removals match entries by eventId, not by object identity, so
     * a fresh copy of an event from the server still counts as selected.
     */
    val selectedEvents = ArrayList<DynamicEvent>()

    init {
        selectedEvents.addAll(list)
    }

    /**
     * Opens the loading indicator, then starts two independent requests for the current user. The
     * dialog is shown only from the first request's result.
     */
    fun loadEvents() {
        loadingDialog.displayText("加载中")
        val userId = getCurrentUserId()
        val call = apiService.fetchCategoryList(userId)
        // Wraps the blocking call.execute() so it runs on the io scheduler. If the body is null,
        // nothing is emitted and the stream only completes. An exception thrown by execute() is
        // routed to onError by Observable.create.
        Observable.create(ObservableOnSubscribe<BaseResult<List<DynamicEvent>>> { emitter ->
            val response = call.execute()
            val body = response.body()
            if (body != null) {
                emitter.onNext(body)
            }
            emitter.onComplete()
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseRx2Subscriber<BaseResult<List<DynamicEvent>>?>() {
                override fun onSuccess(result: BaseResult<List<DynamicEvent>>?) {
                    if (result != null) {
                        if (result.code == 100) {
                            // Calls the superclass show() directly, because this class's own
                            // show() only starts another loadEvents(). The first real show also
                            // runs onCreate, which binds the adapters.
                            super@PostEventChooseEventDialog.show()
                            // Replaces the rows wholesale. Earlier choices reappear checked,
                            // because convert() rebuilds each row's state from selectedEvents.
                            eventAdapter.setList(result.data.toMutableList())
                        } else {
                            loadingDialog.displayMessage(result.errorMessage(), 4, 3000L)
                        }
                    } else {
                        loadingDialog.displayMessage("暂时获取不到数据", 4, 3000L)
                    }
                }

                override fun onComplete() {
                    // The loading indicator is closed when the stream completes.
                    loadingDialog.dismiss()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    loadingDialog.displayMessage(e.message.toString(), 3, 4000L)
                }
            })
        // Runs in parallel and does not wait for the first request. Recommendations are replaced
        // only on code 100; any other code leaves the grid as it was.
        apiService.fetchRecommendCategories(userId, 10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseRx2Subscriber<BaseResult<List<DynamicEvent>>>() {

                override fun onSuccess(result: BaseResult<List<DynamicEvent>>) {
                    if (result.code == 100) {
                        recommendEventAdapter.setList(result.data?.toMutableList())
                    }
                }
            })
    }

    inner class ChooseEventAdapter: BaseQuickAdapter<DynamicEvent, BaseViewHolder>(R.layout.item_dynamic_add_category, null) {
        override fun convert(holder: BaseViewHolder, item: DynamicEvent) {
            val confirmView = holder.getView<TextView>(R.id.image_view)
            holder.setText(R.id.title_view, item.name)
            val coverUrl = item.coverUrl
            holder.loadHolderImage(R.id.avatar_view, coverUrl, 0)
            // Selection is recomputed on every bind from selectedEvents, since recycled holders
            // still carry the previous item's state.
            confirmView.isSelected = selectedEvents.find { it.eventId == item.eventId } != null
            // Flips the view's state first, then mirrors it into selectedEvents: removal by
            // eventId when deselected, append when selected. notifyDataSetChanged() then rebinds
            // every row.
            confirmView.setOnSingleClick { clicked ->
                clicked.isSelected = !clicked.isSelected
                if (!clicked.isSelected) {
                    selectedEvents.find { it.eventId == item.eventId }?.let {
                        selectedEvents.remove(it)
                    }
                } else {
                    selectedEvents.add(item)
                }
                notifyDataSetChanged()
            }

        }
    }

    /**
     * Nested rather than inner, so it holds no dialog reference. Only clicks on add_view are
     * reported, and onCreate handles them through setOnItemChildClickListener.
     */
    class RecommendEventAdapter : BaseQuickAdapter<DynamicEvent, BaseViewHolder>(R.layout.recycler_item_recommend_event_view, null) {

        init {
            this.addChildClickViewIds(R.id.add_view)
        }

        override fun convert(holder: BaseViewHolder, item: DynamicEvent) {
            holder.setText(R.id.title_view, item.name)
            holder.loadHolderImage(R.id.avatar_view, item.coverUrl, 0)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding exists only after this runs, which happens on the first real show inside
        // loadEvents().
        binding = DialogPostEventChooseEventLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.apply {
            // Lets the content draw under a transparent status bar. Together with MATCH_PARENT
            // width and height and zero decor padding, this makes the dialog cover the whole
            // screen.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT

            val params = this.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.windowAnimations = R.style.PostDialogStyle
            this.attributes = params
            this.decorView.setPadding(0, 0, 0, 0)

        }
        binding.apply {
            eventList.apply {
                adapter = eventAdapter
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        val position = parent.getChildAdapterPosition(view)
                        val count = state.itemCount
                        // The margin is 14dp converted to pixels and rounded. At density 3 that is
                        // 3 * 14 + 0.5 = 42.5, which truncates to 42. Every row gets it below, and
                        // only the first row also gets it above.
                        val margin = (GreasyApp.instance.resources.displayMetrics.density * 14 + 0.5f).toInt()
                        if (position == 0) {
                            outRect.top = margin
                        }
                        outRect.bottom = margin
                    }
                })
            }
            categoryList.apply {
                adapter = recommendEventAdapter
                // The grid is padded 2dp on top and 10dp at the bottom, converted the same way as
                // the row margin.
                val bottomMargin = (GreasyApp.instance.resources.displayMetrics.density * 10 + 0.5f).toInt()
                val topMargin = (GreasyApp.instance.resources.displayMetrics.density * 2 + 0.5f).toInt()
                setPadding(0, topMargin, 0, bottomMargin)
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        // Offsets apply only when the grid uses a GridLayoutManager. Every cell
                        // gets 8dp on top. Checks run in order, so position 0 or 1 always takes
                        // 12dp left and 6dp right, even when it is also count - 2. Example with
                        // count 5: positions 0 and 1 get 12/6, position 2 gets 6/6, position 3
                        // (count - 2, odd count) gets 6/6, and position 4 gets 6/12.
                        if (parent.layoutManager is GridLayoutManager) {
                            val position = parent.getChildAdapterPosition(view)
                            val count = state.itemCount
                            val density = GreasyApp.instance.resources.displayMetrics.density
                            outRect.top = (density * 8 + 0.5f).toInt()
                            if (position == 0) {
                                outRect.left = (density * 12 + 0.5f).toInt()
                                outRect.right = (density * 6 + 0.5f).toInt()
                            } else if (position == 1) {
                                outRect.left = (density * 12 + 0.5f).toInt()
                                outRect.right = (density * 6 + 0.5f).toInt()
                            } else if (position == count - 2) {
                                if (count % 2 == 0) {
                                    outRect.left = (density * 6 + 0.5f).toInt()
                                    outRect.right = (density * 12 + 0.5f).toInt()
                                } else {
                                    outRect.left = (density * 6 + 0.5f).toInt()
                                    outRect.right = (density * 6 + 0.5f).toInt()
                                }
                            } else if (position == count - 1) {
                                if (count % 2 == 0) {
                                    outRect.left = (density * 6 + 0.5f).toInt()
                                    outRect.right = (density * 12 + 0.5f).toInt()
                                } else {
                                    outRect.left = (density * 6 + 0.5f).toInt()
                                    outRect.right = (density * 12 + 0.5f).toInt()
                                }
                            } else {
                                outRect.left = (density * 6 + 0.5f).toInt()
                                outRect.right = (density * 6 + 0.5f).toInt()
                            }
                        }
                    }
                })
            }

            tvBtnCancel.setOnSingleClick {
                dismiss()
            }

            tvBtnOk.setOnSingleClick {
                // OK needs at least one selected event. Otherwise a message is shown and the
                // dialog stays open.
                if (selectedEvents.size <= 0) {
                    loadingDialog.displayMessage("至少选择一个", 4, 3000L)
                } else {
                    // dismiss() runs first, which also removes the bus observer. onConfirm then
                    // receives the dialog's own selectedEvents list.
                    dismiss()
                    onConfirm.invoke(selectedEvents)
                }
            }

            ivBtnEventCreate.setOnSingleClick {
                // Opens the create screen without any prefilled name or cover.
                EventCreateOrModifyActivity.Launcher.start(context, 0L)
            }

            recommendEventAdapter.setOnItemChildClickListener { adapter, view, position ->
                val event = adapter.getItem(position) as DynamicEvent
                if (view.id == R.id.add_view) {
                    // Opens the create screen prefilled with the recommended event's name and
                    // cover.
                    EventCreateOrModifyActivity.Launcher.start(context, 0L, event.name, event.coverUrl)
                }
            }

            // observeForever is not tied to any lifecycle, so the observer stays registered until
            // dismiss() removes it.
            LiveEventBus.get<Any>("createOrModifyDynamic").observeForever(eventObserver)
        }

    }

    // Puts an event created elsewhere at the top of the list and selects it
    private val eventObserver = Observer<Any> { data ->
        (data as? DynamicEvent)?.let {
            // Inserting at index 0 puts the new event at the top of the visible list. Adding it to
            // selectedEvents makes convert() show it as checked.
            eventAdapter.addData(0, it)
            selectedEvents.add(it)
        }
        // The create screen posts true: the list is loaded again so the new event shows.
        if (data == true) loadEvents()
    }
    
    /**
     * Removes the bus observer on every close, so events posted after closing no longer reach this
     * dialog.
     */
    override fun dismiss() {
        super.dismiss()
        LiveEventBus.get<Any>("createOrModifyDynamic").removeObserver(eventObserver)
    }

    // The dialog becomes visible only once the event list has been loaded
    override fun show() {
        // Opening is deferred to loadEvents(). If the request fails or returns another code, only
        // the loading dialog's message appears and this dialog never shows.
        loadEvents()
    }

    companion object DialogFactory {
        /**
         * Forwards its arguments unchanged to the constructor.
         */
        fun create(context: BaseActivity, list: ArrayList<DynamicEvent>, onConfirm: (ArrayList<DynamicEvent>) -> Unit): PostEventChooseEventDialog = PostEventChooseEventDialog(context, list, onConfirm)
    }
}
