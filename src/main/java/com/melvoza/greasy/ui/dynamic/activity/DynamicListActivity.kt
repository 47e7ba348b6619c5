/*
 * Shows a swipe-refreshable, paged list of dynamics, filtered by the event id read from the
 * launching intent. onCreate wires the RecyclerView, the click handlers and the view model's
 * LiveData: the view model loads the data, and its refresh and load-more results replace or extend
 * the adapter's list. A refresh can start in four ways: the first load, a swipe, a click on an
 * event chip, or a message on the "dynamicListRefresh" bus. eventId is mutable shared state, so a
 * chip click changes the filter that every later refresh uses. Row child clicks go to
 * handleItemChildClick, which sends roses, opens the comment panel, shares a dynamic or previews
 * its location.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import animation.PopupTip
import api.DynamicApi
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityDynamicListBinding
import com.melvoza.greasy.http.api.model.DynamicSendRoseResult
import com.melvoza.greasy.http.api.model.UpdateDynamicEvent
import com.melvoza.greasy.http.api.model.UpdateDynamicEventResult
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.dynamic.adapter.DynamicListAdapter
import com.melvoza.greasy.ui.dynamic.adapter.DynamicListMessageAdapter
import com.melvoza.greasy.ui.dynamic.dialog.DynamicMessageInputPanelDialog
import com.melvoza.greasy.ui.dynamic.dialog.PostEventChooseEventDialog
import com.melvoza.greasy.ui.dynamic.viewmodel.DynamicListViewModel
import com.melvoza.greasy.ui.gallery.activity.GalleryViewerActivity
import com.melvoza.greasy.ui.location.activity.LocationPreviewActivity
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.util.emitBody

class DynamicListActivity : BaseActivity() {
    companion object

    /**
     * The current event filter. It is 0 when the intent has no "eventId" extra, and
     * eventClickListener can overwrite it later.
     */
    var eventId: Long = 0

    /**
     * Built once per activity and shared by the update-category and send-rose requests.
     */
    val apiService: DynamicApi = ServiceFactory.create(DynamicApi::class.java)

    lateinit var binding: ActivityDynamicListBinding
    val viewModel: DynamicListViewModel by viewModels()
    val adapter: DynamicListAdapter by lazy { DynamicListAdapter() }
    /**
     * Another name for adapter; it returns the same lazily created instance.
     */
    val dynamicAdapter: DynamicListAdapter get() = adapter
    /**
     * A single loading and message dialog, created on first use, that both network flows reuse.
     */
    val tipDialog: LoadingDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLightStatusBar(true)

        // This must run before any binding access below, because reading the lateinit property
        // earlier would throw.
        binding = ActivityDynamicListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        eventId = intent.getLongExtra("eventId", 0)

        binding.recyclerView.apply {
            adapter = this@DynamicListActivity.adapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Only the item at adapter position 0 gets a top gap: 16dp is turned into
                    // pixels with +0.5 and truncation, so a density of 1.5 gives 24.5, which
                    // becomes 24.
                    if (parent.getChildAdapterPosition(view) == 0) {
                        val marginTop = (16 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                        outRect.top = marginTop
                    }
                }
            })
        }

        binding.ivBtnBack.setOnSingleClick {
            finish()
        }

        binding.ivBtnAdd.setOnSingleClick {
            // When the view model holds an event, the post screen opens prefilled with that event
            // and its attrList. Otherwise it opens empty.
            if (viewModel.event.value != null) {
                val dynamicData = DynamicData().apply {
                    attrList = viewModel.event.value!!.attrList
                    eventList = arrayListOf(viewModel.event.value!!)
                }
                PostEventActivity.PostEventStarter.start(this, dynamicData)
            } else {
                PostEventActivity.PostEventStarter.start(this)
            }
        }

        binding.swipeRefreshLayout.apply {
            // Sets how far the user must pull, in pixels, before onRefresh fires.
            setDistanceToTriggerSync(300)
            setOnRefreshListener {
                viewModel.onRefresh(eventId)
            }
        }

        adapter.run {
            setOnItemClickListener { _, _, position ->
                val dynamicData = getItem(position)
                DynamicDetailActivity.Launcher.start(this@DynamicListActivity, dynamicData.dynamicId)
            }
            setOnItemChildClickListener(this@DynamicListActivity::handleItemChildClick)
            // The photo is matched by serverId. A match in feeList opens the media preview at its
            // index there, and otherwise a match in picList opens the gallery with serverGId and
            // the photo id, or 0 for a video. A photo found in neither list does nothing, and a
            // stale row position is ignored through getItemOrNull.
            photoClickListener = { data, pos, index ->
                adapter.getItemOrNull(pos)?.let { adapterItem ->
                    val currentPhoto = data[index]

                    val result = adapterItem.feeList.any { it.serverId == currentPhoto.serverId }
                    if (result) {
                        val targetPos = adapterItem.feeList.indexOfFirst { it.serverId == currentPhoto.serverId }
                        DynamicMediaPreviewActivity.Launcher.start(this@DynamicListActivity, targetPos, adapterItem.feeList)
                        return@let
                    }

                    val result1 = adapterItem.picList.any { it.serverId == currentPhoto.serverId }
                    if (result1) {
                        GalleryViewerActivity.Launcher.start(
                            this@DynamicListActivity,
                            currentPhoto.serverGId,
                            if (currentPhoto.isVideo) 0 else currentPhoto.serverId)
                        return@let
                    }
                }
            }
            // A chip with a positive eventId becomes the new filter and reloads the list. Any
            // other chip opens a chooser with the row's events that have positive ids, so the user
            // can re-categorise that dynamic.
            eventClickListener = { position: Int, dynamicEvent: DynamicEvent ->
                val dynamicData = adapter.getItem(position)
                if (dynamicEvent.eventId > 0) {
                    eventId = dynamicEvent.eventId
                    binding.swipeRefreshLayout.isRefreshing = true
                    viewModel.onRefresh(eventId)
                } else {
                    val list = dynamicData.eventList.filter { it.eventId > 0 }
                    PostEventChooseEventDialog.DialogFactory.create(this@DynamicListActivity, ArrayList(list)) {
                        // The chooser callback gets the selected events, and only their ids are
                        // sent to the server.
                        var eventIdList = ArrayList<Long>()
                        it.forEach {
                            eventIdList.add(it.eventId)
                        }
                        // The loading text shows before the request starts, and one of the two
                        // branches below replaces or dismisses it.
                        tipDialog.displayText("更新中")
                        val call = apiService.updateCategory(
                            UpdateDynamicEvent(getCurrentUserId(), dynamicData.dynamicId, eventIdList)
                        )
                        // Runs the request synchronously on the subscribing thread
                        Observable.create<BaseResult<UpdateDynamicEventResult>> { emitter ->
                            // A null response body ends the stream with an error.
                            call.emitBody(emitter)
                        }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : BaseRx2Subscriber<BaseResult<UpdateDynamicEventResult>?>() {
                                override fun onSuccess(result: BaseResult<UpdateDynamicEventResult>?) {
                                    // The row is updated only for a non-null result with code 100.
                                    // All three lists are replaced, with null lists becoming
                                    // empty, and the row at the position captured at click time is
                                    // redrawn.
                                    if (result != null && result.code == 100) {
                                        tipDialog.dismiss()
                                        dynamicData.attrList = result.data.attrList ?: arrayListOf()
                                        dynamicData.feeList = result.data.feeList ?: arrayListOf()
                                        dynamicData.eventList = result.data.eventList ?: arrayListOf()
                                        adapter.notifyItemChanged(position)
                                    } else {
                                        // The dialog stays up to show the server message; the row
                                        // is left unchanged.
                                        tipDialog.displayMessage(result?.msg, 4, 3000)
                                    }
                                }

                                // The base handler runs first, then the exception's message is
                                // shown in the shared dialog.
                                override fun onError(throwable: Throwable) {
                                    super.onError(throwable)
                                    tipDialog.displayMessage(throwable.message, 3, 4000)
                                }
                            })
                    }.loadEvents()
                }
            }
            // Reaching the end asks the view model for the next page, which arrives through
            // loadMoreListData.
            loadMoreModule.setOnLoadMoreListener { viewModel.loadMore() }

        }

        // The title follows the loaded event's name and is cleared when the event is null.
        viewModel.event.observe(this, Observer {
            binding.tvTitle.text = it?.name
        })

        // A refresh result replaces the whole list and stops the spinner started by whichever
        // trigger ran.
        viewModel.refreshListData.observe(this, Observer {
            binding.swipeRefreshLayout.isRefreshing = false
            adapter.setList(it)
        })

        // A non-empty page is appended. A null or empty page still completes the load, then marks
        // the end so no more pages are requested.
        viewModel.loadMoreListData.observe(this, Observer {
            if (!it.isNullOrEmpty()) adapter.addData(it)
            adapter.loadMoreModule.loadMoreComplete()
            if (it.isNullOrEmpty())
                adapter.loadMoreModule.loadMoreEnd()
        })

        // Any post on this bus key reloads with the current eventId, which includes a filter
        // chosen from a chip.
        LiveEventBus.get<Any>("dynamicListRefresh").observe(this, Observer {
            binding.swipeRefreshLayout.isRefreshing = true
            viewModel.onRefresh(eventId)
        })
        // The spinner is set before the first load so that the refreshListData observer is what
        // turns it off.
        binding.swipeRefreshLayout.isRefreshing = true
        viewModel.onRefresh(eventId)
    }

    /**
     * Handles child-view clicks inside a row, reading the row from this activity's adapter rather
     * than from the adapter parameter.
     */
    fun handleItemChildClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        val dynamicData = this.adapter.getItem(position)
        when (v.id) {
            R.id.isSendRoseTextView -> {
                // The owner of a dynamic cannot send it a rose and sees a message instead.
                if (dynamicData.hasOwner) {
                    tipDialog.displayMessage("哦，不能给自己送玫瑰", 4, 2000)
                } else {
                    // The rose icon is capped at 30dp on each side, using the same +0.5 rounding
                    // as the list's top gap.
                    val imageView = AppCompatImageView(v.context).apply {
                        setMaxWidth((GreasyApp.instance.resources.displayMetrics.density * 30 + 0.5f).toInt())
                        setMaxHeight((GreasyApp.instance.resources.displayMetrics.density * 30 + 0.5f).toInt())
                        setImageResource(R.drawable.im_rose)
                    }
                    // The rose animation plays before the request and does not depend on its
                    // outcome.
                    PopupTip.TipShower.show(v, imageView)
                    val call = apiService.sendRose(getCurrentUserId(), dynamicData.dynamicId)
                    // Runs the request synchronously on the subscribing thread
                    Observable.create<BaseResult<DynamicSendRoseResult>> { emitter ->
                        val body = call.execute().body()
                        if (body != null) emitter.onNext(body)
                        emitter.onComplete()
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SendRoseObserver(this, dynamicData, position))
                }
            }
            R.id.isCommentImageView -> {
                DynamicMessageInputPanelDialog.newInstance(this, dynamicData.dynamicId) {
                    // A header, if present, shifts view positions by one. If the row's view is not
                    // currently available the lookup returns null, and the new message is not
                    // added.
                    val recyclerView = this.adapter.getViewByPosition(position + if (this.adapter.hasHeaderLayout()) 1 else 0, R.id.message_list_view)
                    if (recyclerView != null) {
                        recyclerView.visibility = View.VISIBLE
                        ((recyclerView as RecyclerView).adapter as DynamicListMessageAdapter).addData(it)
                    }
                }.show()
            }
            // The share screen gets only the dynamic's id, under the "id" key.
            R.id.isForwardImageView -> {
                val id = dynamicData.dynamicId
                Intent(this, DynamicShareActivity::class.java)
                    .putExtra("id", id)
                    .run { startActivity(this) }
            }
            R.id.addressTextView -> {
                // Only dynamics with a valid address open the map preview, which gets the address
                // text and its coordinates.
                if (dynamicData.isValidAddress) {
                    val address = dynamicData.address
                    val latitude = dynamicData.latitude
                    val longitude = dynamicData.longitude
                    Intent(this, LocationPreviewActivity::class.java)
                        .putExtra("address", address)
                        .putExtra("latitude", latitude)
                        .putExtra("longitude", longitude)
                        .also { startActivity(it) }
                }
            }
        }
    }

}
