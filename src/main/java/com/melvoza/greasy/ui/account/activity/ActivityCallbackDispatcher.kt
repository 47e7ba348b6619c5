/*
 * Routes callbacks from several listener interfaces to one screen, dialog or fragment held as an
 * untyped target, casting it to the class each handler expects. The keyboard, wheel, refresh and
 * load-more callbacks each cast to one fixed class. Item clicks, child clicks and code input
 * instead switch on the type value given at construction to pick both the cast and the action. A
 * dispatcher must therefore be registered only for callbacks that match its type and target, since
 * a mismatched pair throws a ClassCastException on the first event. Apart from those two
 * constructor values it holds no state and acts through the target's own adapters, view models and
 * bindings.
 */
package com.melvoza.greasy.ui.account.activity

import android.content.Intent
import android.util.Pair
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melvoza.greasy.R
import com.melvoza.greasy.http.api.model.TodoPanelItem
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.DynamicAttribute
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.ui.account.fragment.NotifyMessageFragment
import com.melvoza.greasy.ui.assets.MyAssetsActivity
import com.melvoza.greasy.ui.assets.viewmodel.MyAssetsViewModel
import com.melvoza.greasy.ui.dynamic.activity.DynamicListActivity
import com.melvoza.greasy.ui.dynamic.activity.PostEventActivity
import com.melvoza.greasy.ui.dynamic.dialog.AddEventCallback
import com.melvoza.greasy.ui.dynamic.dialog.PostEventChooseEventDialog
import com.melvoza.greasy.ui.gallery.activity.GalleryMediaPreviewActivity
import com.melvoza.greasy.ui.gallery.activity.GalleryPhotoActivity
import com.melvoza.greasy.ui.gallery.activity.SystemGalleryImportPreviewActivity
import com.melvoza.greasy.ui.gallery.fragment.GalleryViewerFragment
import com.melvoza.greasy.ui.gift.activity.GiftRecordActivity
import com.melvoza.greasy.ui.history.activity.CpHistoryActivity
import com.melvoza.greasy.ui.history.activity.TodoHistoryActivity
import com.melvoza.greasy.ui.history.dialog.TodoHistoryChooseYearMonthDialog
import com.melvoza.greasy.ui.location.activity.WhereLocationActivity
import com.melvoza.greasy.ui.safe.CpHistoryCodedLockModifyActivity
import com.melvoza.greasy.ui.todo.dialog.TodoCreateDialog
import com.melvoza.greasy.ui.upload.activity.TransferListActivity
import com.melvoza.greasy.ui.widget.CustomVerificationCodeView
import com.melvoza.greasy.ui.widget.wheelview.OnWheelItemSelectedListener
import com.melvoza.greasy.util.KeyboardChangeListener
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nim.uikit.common.media.model.GLImage
import io.reactivex.internal.operators.observable.ObservableCreate
import java.io.File
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.ObservableOnSubscribe

/**
 * Forwards listener callbacks to [target]; [type] selects which handler runs.
 */
class ActivityCallbackDispatcher(
    val target: Any,
    val type: Int
) :
    KeyboardChangeListener.OnKeyboardChangeListener,
    OnWheelItemSelectedListener, OnItemChildClickListener,
    CustomVerificationCodeView.OnInputCompleteListener, SwipeRefreshLayout.OnRefreshListener,
    OnLoadMoreListener, OnItemClickListener {

    /**
     * Pads the bottom of the location screen's root layout by the keyboard height while the
     * keyboard shows, and resets it when the keyboard hides; for example, a height of 600 gives
     * bottom padding 600, then 0 on close.
     */
    override fun onKeyboardChanged(height: Int, isShowing: Boolean) {
        val activity = target as WhereLocationActivity
        activity.binding.rootLayout.setPadding(0, 0, 0, if (isShowing) height else 0)
    }

    /**
     * The wheel index picks an entry from the dialog's month list, which is parsed as an integer
     * and stored as the calendar month; an index past the list end throws, and a null entry fails
     * on the non-null assertion.
     */
    override fun onItemSelected(index: Int) {
        val dialog = target as TodoHistoryChooseYearMonthDialog
        val buildMonthList = dialog.buildMonthList()
        dialog.calendar.month = buildMonthList[index]!!.toInt()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (this.type) {
            0 -> {
                val activity = target as AccountCenterActivity
                val item = activity.commonAdapter.getItem(position)
                // Entries are keyed by their icon drawable id
                when (item.resId) {
                    // A resId outside these five values falls through the when and opens nothing.
                    2131230863 -> activity.startActivity(Intent(activity, MyAssetsActivity::class.java))
                    2131230864 -> activity.startActivity(Intent(activity, EnterInvitationCodeActivity::class.java))
                    2131230865 -> activity.startActivity(Intent(activity, GiftRecordActivity::class.java))
                    2131230867 -> activity.startActivity(Intent(activity, RecommendFriendsActivity::class.java))
                    2131230869 -> activity.startActivity(Intent(activity, TransferListActivity::class.java))
                }
            }
            // Handled by a static helper on the fragment class, which receives the fragment along
            // with the click arguments.
            1 -> NotifyMessageFragment.onItemClick(target as NotifyMessageFragment, adapter, view, position)
            5 -> {
                val activity = target as GalleryPhotoActivity
                // In select mode a tap toggles selection only for media whose serverId or
                // serverGId is above zero; an item with both at zero ignores the tap.
                if (activity.adapter.isSelectMode) {
                    val gMedia = activity.adapter.getItem(position) as GalleryMedia
                    if (gMedia.serverId > 0 || gMedia.serverGId > 0) {
                        activity.adapter.toggleSelected(position)
                        activity.updateSelectedCount()
                    }
                } else {
                    // Outside select mode the preview gets the view model's page and pageLimit,
                    // the tapped position and a new ArrayList holding the adapter data, so later
                    // changes to the adapter's list do not alter the one handed over.
                    GalleryMediaPreviewActivity.start(activity, activity.viewModel.page, activity.viewModel.pageLimit, position, ArrayList(activity.adapter.data), activity.cpHistoryId, activity.isCpHistoryData)
                }
            }
            6 -> {
                val activity = target as SystemGalleryImportPreviewActivity
                val image = activity.chooseAdapter.getItem(position) as GLImage
                // The tapped thumbnail is found in images by equality; a null images list or an
                // absent image gives -1 and leaves the pager where it is, otherwise the pager
                // jumps there without a smooth scroll.
                val index = activity.images?.indexOfFirst { it == image } ?: -1
                if (index != -1) {
                    activity.binding.viewPager.setCurrentItem(index, false)
                }
            }
            7 -> {
                val fragment = target as GalleryViewerFragment
                // Topic taps open the dynamic list for that event's eventId only when
                // cpHistoryData is false; otherwise the tap is ignored.
                if (!fragment.cpHistoryData) {
                    val topicAdapter = fragment.topicAdapter
                    val eventItem = topicAdapter.getItem(position) as DynamicEvent
                    val context = fragment.requireContext()
                    val eventId = eventItem.eventId
                    val intent = Intent(context, DynamicListActivity::class.java).putExtra("eventId", eventId)
                    context.startActivity(intent)
                }
            }
            else -> {
                val dialog = target as TodoCreateDialog
                val item = adapter.getItem(position) as TodoPanelItem
                // The dialog content is set from the dialog's selected item after the update, so a
                // null selection passes null to setContent.
                dialog.updateSelectedItem(item)
                val selected = dialog.selectedItem
                dialog.setContent(selected?.text)
                dialog.itemAdapter = null
            }
        }
    }

    override fun onRefresh() {
        val activity = target as MyAssetsActivity
        activity.viewModel.onRefresh(0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val activity = target as TodoHistoryActivity
        activity.viewModel.loadMore()
    }

    /**
     * Type 8 sends the completed code to the history screen's static handler, and any other type
     * treats the target as the coded-lock modify screen.
     */
    override fun onInputComplete(input: String) {
        when (type) {
            8 -> CpHistoryActivity.handleCodeInput(target as CpHistoryActivity, input)
            else -> (target as CpHistoryCodedLockModifyActivity).handleCodeInput(input)
        }
    }

    /**
     * Type 3 handles the remove button on a listed event, and any other type handles the add
     * button in the choose-event dialog; clicks on other child views do nothing.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (this.type) {
            3 -> {
                val activity = target as PostEventActivity
                if (view.id == R.id.tv_remove_event) {
                    // The last remaining event cannot be removed: with one item left, a tip saying
                    // one must be kept is shown, and the method returns before either adapter
                    // changes.
                    if (activity.eventAdapter.itemCount == 1) {
                        activity.tipDialog.displayMessage("必须保留一项", 4, 2000L)
                        return
                    }
                    val item = activity.eventAdapter.getItem(position) as DynamicEvent
                    val eventAdapter = activity.eventAdapter
                    // indexOf gives -1 if the item is no longer in data, and then removeAt is not called.
                    val eventIndex = eventAdapter.data.indexOf(item)
                    if (eventIndex != -1) {
                        eventAdapter.removeAt(eventIndex)
                    }
                    val events = activity.eventAdapter.data
                    val attributes = activity.attributeAdapter.data
                    // Each attribute of the removed event is dropped from the attribute list
                    // unless a remaining event still lists the same attrId; for example, removing
                    // an event with attributes 2 and 4 while another event keeps 2 removes only 4.
                    for (attr in item.attrList) {
                        var remainInOthers = false
                        for (event in events) {
                            if ((event as DynamicEvent).attrList.any { it.attrId == attr.attrId }) {
                                remainInOthers = true
                            }
                        }
                        if (!remainInOthers) {
                            // This local target shadows the dispatcher's target property within
                            // the block.
                            val target = attributes.firstOrNull { (it as DynamicAttribute).attrId == attr.attrId } as DynamicAttribute?
                            if (target != null) {
                                // Attribute 4 also has its bill photo adapter emptied and the
                                // attachment lists refreshed before its row is removed.
                                if (target.attrId == 4) {
                                    activity.billPhotoAdapter.setNewInstance(null)
                                    activity.refreshAttachmentLists()
                                }
                                val attributeAdapter = activity.attributeAdapter
                                val attributeIndex = attributeAdapter.data.indexOf(target)
                                if (attributeIndex != -1) {
                                    attributeAdapter.removeAt(attributeIndex)
                                }
                            }
                        }
                    }
                    // Runs after all removals, so the submit button reflects the final event and
                    // attribute lists.
                    activity.updateSubmitButton()
                }
            }
            else -> {
                val dialog = target as PostEventChooseEventDialog
                if (view.id == R.id.tv_add_event) {
                    val item = (dialog.recommendEventAdapter).getItem(position) as DynamicEvent
                    // The recommended event is stamped with the current user id and the current
                    // time before it is sent.
                    item.userId = getCurrentUserId()
                    item.addTime = System.currentTimeMillis()
                    dialog.loadingDialog.displayText("处理中")
                    val task = dialog.apiService.addCategory(item)
                    // The request runs synchronously inside the observable on the io scheduler. A
                    // null body emits nothing and only completes, and an exception from execute
                    // reaches the subscriber's onError. AddEventCallback observes the result on
                    // the main thread with the item and the dialog.
                    val source = ObservableOnSubscribe<BaseResult<Long>> { e -> task.execute().body()?.let { e.onNext(it) }; e.onComplete() }
                    ObservableCreate<BaseResult<Long>>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(AddEventCallback(item, dialog))
                }
            }
        }
    }
}
