/*
 * Shows a couple's memorial screen: a header card for the first-in-love date and a paged list of
 * events, both fed by `MemorialViewModel` LiveData. `onCreate` reads `cpHistoryId` and
 * `isCpHistoryData` from the intent, wires the click handlers, observers and a bus refresh, then
 * calls `loadData`. When `isCpHistoryData` is true the add button is hidden and the edit handlers
 * return early, so the screen is read-only. Edits go through `apiService`, and a successful edit
 * calls `loadData` to reload.
 */
package com.melvoza.greasy.ui.memorial

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import api.DynamicApi
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.databinding.ActivityMemorialBinding
import com.melvoza.greasy.http.api.model.UpdateInLoveStartDate
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.dynamic.activity.DynamicMediaPreviewActivity
import com.melvoza.greasy.ui.dynamic.dialog.PostEventChooseDateDialog
import com.melvoza.greasy.ui.memorial.adapter.MemorialAdapter
import com.melvoza.greasy.ui.memorial.viewmodel.MemorialViewModel
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.GlideImageUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.ToastHelper
import io.reactivex.internal.operators.observable.ObservableCreate
import app.net.crypto.ServiceFactory
import org.joda.time.LocalDate

class MemorialActivity : BaseActivity() {
    lateinit var binding: ActivityMemorialBinding
    val adapter by lazy { MemorialAdapter() }
    /**
     * These members are public because `BirthdayDateConfirmListener` uses `apiService`,
     * `tipDialog` and `loadData` directly.
     */
    val apiService: DynamicApi = ServiceFactory.create(DynamicApi::class.java)
    val viewModel by viewModels<MemorialViewModel>()
    /**
     * One progress and message dialog is shared by every request on this screen. It is created on
     * first use.
     */
    val tipDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this)
    }
    /**
     * Both are set in `onCreate` from the intent extras, defaulting to 0 and false when missing.
     * They are passed to every refresh.
     */
    var cpHistoryId: Long = 0L
    var isCpHistoryData = false

    companion object Launcher {
        /**
         * These extra keys must match the ones read in `onCreate`.
         */
        fun start(context: BaseActivity, cpHistoryId: Long, isCpHistoryData: Boolean) {
            context.startActivity(
                Intent(context, MemorialActivity::class.java)
                    .putExtra("cpHistoryId", cpHistoryId)
                    .putExtra("isCpHistoryData", isCpHistoryData)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(true)
        this.binding = ActivityMemorialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        this.cpHistoryId = intent.getLongExtra("cpHistoryId", 0)
        this.isCpHistoryData = intent.getBooleanExtra("isCpHistoryData", false)

        this.binding.ivBtnMemorialAdd.isVisible = !isCpHistoryData

        binding.rvContent.adapter = adapter
        adapter.setOnItemClickListener(MemorialItemClickListener(adapter, this))
        adapter.onMediaClick = { pos, data ->
            if (data != null) {
                DynamicMediaPreviewActivity.Launcher.start(this@MemorialActivity, pos, data)
            }
        }
        adapter.setOnItemChildClickListener(MemorialChildClickListener(adapter, this))
        // Later pages come back through the `moreMemorials` observer, which ends the load-more
        // state.
        adapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.loadMore()
        }
        binding.ivBtnBack.setOnSingleClick {
            finish()
        }
        binding.ivBtnMemorialAdd.setOnSingleClick {
            // This guard keeps history mode read-only even if the handler is reached.
            if (isCpHistoryData) return@setOnSingleClick
            tipDialog.displayText("准备中")
            // The call is only executed when the observable below is subscribed on the io
            // scheduler. If the request fails or the body is null, the exception thrown in the
            // create block reaches the subscriber's `onError`.
            val call = apiService.fetchImportantEvent(getCurrentUserId())
            // Runs the request on the subscribing thread and emits its body
            ObservableCreate<BaseResult<DynamicEvent>> { emitter ->
                emitter.onNext(call.execute().body()!!)
                emitter.onComplete()
            }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(MemorialCreateCallback(this, ""))
        }
        binding.clFirstInLoveMemorial.setOnSingleClick {
            if (isCpHistoryData) return@setOnSingleClick
            // Nothing happens until the header data has loaded.
            val bean = viewModel.memorial.value ?: return@setOnSingleClick
            val solarDate = bean.solarDate
            viewModel.memorial.value ?: return@setOnSingleClick
            // `solarDate` is expected as yyyy/MM/dd. For example, "2020/05/20" becomes 2020-05-20
            // and is passed to the dialog as "2020.05.20". An empty or unparsable value falls back
            // to today.
            val date = try {
                if (!TextUtils.isEmpty(solarDate)) {
                    org.joda.time.format.DateTimeFormat.forPattern("yyyy/MM/dd").parseLocalDate(solarDate)
                } else {
                    LocalDate.now()
                }
            } catch (e: Exception) {
                LocalDate.now()
            }
            val dialog = PostEventChooseDateDialog.newInstance(
                this,
                date.toString("yyyy.MM.dd")
            )
            // This follows the birthday flow but calls `updateLoveStartDate`. A future date shows
            // a toast and keeps the picker open. Code 100 closes both dialogs and reloads, and
            // other codes and errors show a message.
            dialog.onDateConfirmed = { date, _ ->
                if (date.timeInMillis > System.currentTimeMillis()) {
                    ToastHelper.showToast(this, "选择在一起的时间不能大于今天哦")
                } else {
                    tipDialog.displayText("修改中")
                    apiService.updateLoveStartDate(UpdateInLoveStartDate(getCurrentUserId(), date.timeInMillis))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(object : BaseRx2Subscriber<BaseResult<Void>>() {
                            override fun onSuccess(result: BaseResult<Void>?) {
                                if (result != null) {
                                    if (result.code == 100) {
                                        tipDialog.dismiss()
                                        dialog.dismiss()
                                        loadData()
                                    } else {
                                        val throwable = ResponseThrowable(result)
                                        tipDialog.displayMessage(throwable.msg, 4, 2000)
                                    }
                                }
                            }

                            override fun onError(e: Throwable) {
                                val logger = timber.log.Timber.Forest
                                logger.tag("MemorialActivity")
                                logger.e(e)
                                val throwable = ExceptionHandle.handleException(e)
                                tipDialog.displayMessage(throwable.msg, 3, 3000)
                            }
                        })
                }
            }
            dialog.show()
        }
        // A null value is ignored, so the header keeps its previous content. The card becomes
        // clickable only once data arrives. The date line is shown as solar date followed by the
        // lunar date in parentheses.
        viewModel.memorial.observe(this) {
            if (it == null) return@observe
            binding.clFirstInLoveMemorial.isClickable = true
            binding.tvDescription.text = it.title
            binding.tvDate.text = it.solarDate + "(" + it.lunarDate + ")"
            binding.tvDays.text = it.dateNum
            binding.tvDayFlag.text = "天"
            binding.tvDayFlag.isVisible = true
            binding.ivAvatarOne.isVisible = true
            binding.ivAvatarTwo.isVisible = true
            GlideImageUtil.loadImage(
                GreasyApp.getInstance(),
                it.myAvatarUrl,
                binding.ivAvatarOne
            )
            GlideImageUtil.loadImage(
                GreasyApp.getInstance(),
                it.cpAvatarUrl,
                binding.ivAvatarTwo
            )
        }
        // This value replaces the whole list, so each refresh resets paging to the first page.
        viewModel.memorialList.observe(this) {
            adapter.setList(it)
        }
        // Each load-more request is completed first. A null or empty page then marks the end,
        // which stops further `loadMore` calls.
        viewModel.moreMemorials.observe(this) {
            if (!it.isNullOrEmpty()) {
                adapter.addData(it)
            }
            adapter.loadMoreModule.loadMoreComplete()
            if (it.isNullOrEmpty()) {
                adapter.loadMoreModule.loadMoreEnd()
            }
        }
        // Any post to "dynamicListRefresh" reloads the screen, whatever the value. The observer is
        // tied to this activity's lifecycle.
        LiveEventBus.get<Boolean>("dynamicListRefresh").observe(this, Observer { loadData() })
        loadData()
    }

    /**
     * This is the single refresh path, used at startup, by the bus event and after each successful
     * date edit.
     */
    fun loadData() {
        viewModel.onRefresh(cpHistoryId, isCpHistoryData)
    }
}
