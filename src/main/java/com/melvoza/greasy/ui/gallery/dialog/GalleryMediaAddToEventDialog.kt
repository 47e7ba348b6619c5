/*
 * Shows a full-screen dialog for attaching a list of gallery media to one or more events. Calling
 * show first fetches the current user's events on an IO thread. Only a response code of 100
 * actually displays the dialog and fills the adapter, with a placeholder entry appended last. The
 * adapter tracks which events the user has picked, and the add button sends every media server id
 * with every picked event id in one request. A LiveEventBus observer registered in onCreate is
 * removed again in dismiss.
 */
package com.melvoza.greasy.ui.gallery.dialog

import com.melvoza.greasy.loadHolderImage
import com.melvoza.greasy.setOnSingleClick
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.RecyclerView
import api.DynamicApi
import api.GalleryApi
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.DialogGalleryMediaAddToEventBinding
import com.melvoza.greasy.http.api.model.MediaToEvent
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.ui.assets.AssetsEventRouter
import com.melvoza.greasy.ui.assets.DispatchObserver
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.melvoza.greasy.util.Logger
import app.net.crypto.ServiceFactory

/**
 * The first element of medias drives the preview and the count label, and each element's serverId
 * is sent to the server.
 */
class GalleryMediaAddToEventDialog(activity: BaseActivity, private val medias: ArrayList<GalleryMedia>) :
	AppCompatDialog(activity) {

	private val dynamicApiService =
		ServiceFactory.create(DynamicApi::class.java)


	private val eventApiService = ServiceFactory.create(GalleryApi::class.java)

	private val tipDialog = LoadingDialog.LoadingDialogFactory.create(activity)

	/**
	 * Created lazily; eventAdapter and adapter both return this same instance.
	 */
	private val adapterLazy: MyEventAdapter by lazy { MyEventAdapter() }
	val eventAdapter: MyEventAdapter get() = adapter
	val adapter: MyEventAdapter
		get() = adapterLazy

	// The dialog is only shown once the event list has been loaded.
	override fun show() {

		// Showing is deferred: the real AppCompatDialog.show runs only from the success branch of
		// loadEvents.
		loadEvents()

	}

	fun loadEvents() {

		tipDialog.displayText("加载中")
		// The call is built here but executed synchronously inside Observable.create, which runs
		// on the IO scheduler because of subscribeOn.
		val call = dynamicApiService.fetchCategoryList(getCurrentUserId())
		Observable.create<com.melvoza.greasy.http.model.BaseResult<List<DynamicEvent>>> { emitter ->
			val body = call.execute().body()
			// A null body skips onNext and goes straight to completion.
			if (body != null) {
				emitter.onNext(body)
			}
			emitter.onComplete()
		}
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(object :
				com.melvoza.greasy.util.BaseRx2Subscriber<com.melvoza.greasy.http.model.BaseResult<List<DynamicEvent>>>() {
				// Set whenever a message tip is displayed, so onComplete does not dismiss that
				// message early.
				private var messageShown = false

				override fun onSuccess(t: com.melvoza.greasy.http.model.BaseResult<List<DynamicEvent>>?) {
					if (t != null) {
						if (t.code == 100) {
							// Calls the superclass show directly, because the overridden show
							// would start another load.
							super@GalleryMediaAddToEventDialog.show()
							// setNewInstance replaces the whole list, so three events become four
							// rows once the placeholder is added.
							adapter.setNewInstance(t.data.toMutableList())
							// Trailing placeholder item for creating a new event
							adapter.addData(DynamicEvent(-1L, -1L, "新建", null))
						} else {
							messageShown = true
							tipDialog.displayMessage(ResponseThrowable(t).msg, 4, 3000)
						}
					} else {
						messageShown = true
						tipDialog.displayMessage("暂时获取不到数据", 4, 3000)
					}
				}

				override fun onError(e: Throwable) {
					super.onError(e)
					// The message is shown for 4000 ms, longer than the 3000 ms used for response
					// failures.
					tipDialog.displayMessage(ExceptionHandle.handleException(e).msg, 3, 4000)
				}

				override fun onComplete() {
					if (!messageShown) tipDialog.dismiss()
				}
			})

	}


	companion object GalleryMediaAddToEventDialogFactory {

		fun create(context: BaseActivity, medias: ArrayList<GalleryMedia>) =
			GalleryMediaAddToEventDialog(context, medias)

	}

	class MyEventAdapter : BaseQuickAdapter<DynamicEvent, BaseViewHolder>(R.layout.item_gallery_add_to_event) {

		/**
		 * Matched by eventId rather than by reference, so selection survives rebinding and new
		 * item instances.
		 */
		val selectedEvents = ArrayList<DynamicEvent>()

		/**
		 * Shows only the name and a fixed add background, with the count and description hidden.
		 */
		private fun BaseViewHolder.convertSpecialView(event: DynamicEvent) {
			setText(R.id.name, event.name)
			setGone(R.id.count, true)
			setGone(R.id.desc, true)
			// Resource 0 clears any cover image left over from a recycled holder.
			setImageResource(R.id.image, 0)
			setBackgroundResource(R.id.image, R.drawable.shape_gallery_event_add_bg)
		}

		override fun convert(holder: BaseViewHolder, item: DynamicEvent) {
			val event = item


			// The placeholder row is recognised only when both eventId and userId are -1L.
			if (event.eventId == -1L && event.userId == -1L) {

				holder.convertSpecialView(event)
			} else {
				// These views are reset on every bind because a holder may previously have shown
				// the placeholder row.
				holder.setGone(R.id.count, false)
				holder.setGone(R.id.desc, true)
				holder.setBackgroundResource(R.id.image, 0)

				val selectedView = holder.getView<TextView>(R.id.count)

				holder.loadHolderImage(R.id.image, event.coverUrl, 0)
				holder.setText(R.id.name, event.name)

				// Selection is recomputed from selectedEvents on each bind, since holders are
				// reused for other positions.
				selectedView.isSelected = selectedEvents.find { it.eventId == event.eventId } != null

				// Tapping toggles the state; deselecting removes the entry with the same eventId,
				// selecting appends this event, and then every row rebinds.
				selectedView.setOnSingleClick {
					it.isSelected = !it.isSelected

					if (!it.isSelected) {
						selectedEvents.find { it.eventId == event.eventId }?.let {
							selectedEvents.remove(it)
						}
					} else {
						selectedEvents += event
					}

					notifyDataSetChanged()
				}
			}
		}
	}


	private lateinit var binding: DialogGalleryMediaAddToEventBinding

	/**
	 * Passed to LiveEventBus in onCreate and removed in dismiss.
	 */
	private val dynamicObserver = DispatchObserver(this, 3)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = DialogGalleryMediaAddToEventBinding.inflate(layoutInflater)
		setContentView(binding.root)
		window?.let {
			val decorView = it.decorView
			// Lets the content draw behind a transparent status bar while the window fills the
			// screen.
			decorView.setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			)
			it.clearFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
			)
			it.addFlags(
				WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
			)
			it.statusBarColor = Color.TRANSPARENT

			val mLayoutParams = it.attributes
			mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
			mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
			mLayoutParams.windowAnimations = R.style.push_down_in_out_style
			it.attributes = mLayoutParams
			decorView.setPadding(0, 0, 0, 0)
		}

		binding.mediaList.apply rv@{
			adapter = this@GalleryMediaAddToEventDialog.adapter
			addItemDecoration(object : RecyclerView.ItemDecoration() {
				override fun getItemOffsets(
					outRect: Rect,
					view: View,
					parent: RecyclerView,
					state: RecyclerView.State
				) {
					super.getItemOffsets(outRect, view, parent, state)
					// Only the first row gets a top gap; every row gets a bottom gap of 14 dp
					// rounded to pixels, e.g. density 3.0 gives 14 * 3 + 0.5 = 42.5, truncated to
					// 42 px.
					if (this@rv.getChildAdapterPosition(view) == 0) {
						outRect.top = (14 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
					}
					outRect.bottom = (14 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
				}
			})
		}

		binding.cancelText.setOnSingleClick {
			dismiss()
		}

		binding.addText.setOnSingleClick {

			// The request needs at least one selected event.
			if (adapter.selectedEvents.size <= 0) {
				tipDialog.displayMessage("至少选择一个", 4, 3000)
				return@setOnSingleClick
			}

			val selectedMediaIds = ArrayList<Long>()
			medias.forEach {
				selectedMediaIds.add(it.serverId)
			}

			if (selectedMediaIds.isEmpty()) {
				tipDialog.displayMessage("已选内容不支持添加到事件", 4, 3000L)

				return@setOnSingleClick
			}

			// Event ids are collected in selection order.
			val selectedEventIds = ArrayList<Long>()

			adapter.selectedEvents.forEach {
				selectedEventIds.add(it.eventId)
			}

			tipDialog.displayText("添加中")
			val userId = getCurrentUserId()
			// The request runs on the IO scheduler and its result is delivered on the main thread.
			eventApiService.addMediaToEvent(
				MediaToEvent(userId, selectedMediaIds, selectedEventIds)
			)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
					object : com.melvoza.greasy.util.BaseRx2Subscriber<BaseResult<Void>>() {

						override fun onSuccess(t: BaseResult<Void>?) {

							if (t == null) return

							when (t.code) {
								100 -> {
									tipDialog.displayMessage("添加成功", 2, 2000)
									// The dialog closes only after the success tip goes away, so
									// the user sees the confirmation first.
									tipDialog.setOnDismissListener {
										this@GalleryMediaAddToEventDialog.dismiss()
									}
								}

								else -> {
									tipDialog.displayMessage(
										ResponseThrowable(t).msg,
										4,
										2000
									)

								}
							}

						}

						override fun onError(e: Throwable) {
							// The failure is logged before a user-facing message is derived from
							// the exception.
							Logger.log("图库媒体添加到事件")
							Logger.error(e)
							val rT = ExceptionHandle.handleException(e)
							tipDialog.displayMessage(rT.msg, 3, 3000)
						}
					})


		}

		// observeForever is not bound to a lifecycle, which is why dismiss removes this observer
		// explicitly.
		LiveEventBus
			.get<Any>("createOrModifyDynamic")
			.observeForever(dynamicObserver)
		adapter.setOnItemClickListener(AssetsEventRouter(this, 6))

		// The preview uses the first media only; type 0 is loaded as an image and any other type
		// as a video.
		val media = medias.first()
		if (media.type == 0) {
			binding.videoImage.setImageUrl(media.mediaUrl)
		} else {
			binding.videoImage.setVideoUrl(media.mediaUrl)
		}

		// The cancel text is replaced by a label with the media count, for example 3 for three
		// items.
		binding.cancelText.text = "已选${medias.size}条照片"

	}

	/**
	 * Unregistering here pairs with the observeForever call made in onCreate.
	 */
	override fun dismiss() {
		super.dismiss()
		LiveEventBus
			.get<Any>("createOrModifyDynamic")
			.removeObserver(dynamicObserver)
	}

}
