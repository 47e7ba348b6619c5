/*
 * Shows the detail of one memorial dynamic: onCreate reads the dynamicId and isCpHistoryData
 * extras, wires the back, share and settings buttons, and starts a detail request whose result
 * reaches MemorialPreviewCallback on the main thread. Its public fields are state shared with the
 * listeners and actions in this package, which hold the activity and read dynamicData, apiService
 * and tipDialog from it.
 */
package com.melvoza.greasy.ui.memorial

import android.os.Bundle
import api.DynamicApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.LiveDataObserver
import com.melvoza.greasy.databinding.ActivityMemorialPreviewBinding
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.util.GlideImageUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.melvoza.greasy.util.emitBody

class MemorialPreviewActivity : BaseActivity() {
    companion object {}

    lateinit var binding: ActivityMemorialPreviewBinding

    var dynamicId: Long = 0
    /**
     * Null until set; the share, delete and change-background actions do nothing while it is null.
     */
    var dynamicData: DynamicData? = null
    /**
     * When true, the settings dialog hides the change-background option.
     */
    var isCpHistoryData = false

    val viewIds =
        arrayOf(
            2131362495,
            2131362496,
            2131362497,
            2131362498,
            2131362499,
            2131362500,
            2131362501,
            2131362502,
            2131362503
        )

    val layoutIds =
        arrayOf(
            2131558704,
            2131558705,
            2131558706,
            2131558707,
            2131558708,
            2131558709,
            2131558710,
            2131558711,
            2131558712
        )

    val apiService: DynamicApi = ServiceFactory.create(DynamicApi::class.java)

    /**
     * Created on first use and shared by the loading and delete flows, so both reuse one dialog.
     */
    val tipDialog: LoadingDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this)
    }

    /**
     * Does nothing while dynamicData or its bgUrl is null.
     */
    fun displayBackground() {
        dynamicData?.bgUrl?.let { bgUrl ->
            GlideImageUtil.loadImage(this, bgUrl, binding.background)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)

        // The binding must be set before the click listeners below are attached to its views.
        binding = ActivityMemorialPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra leaves dynamicId at 0, which is still sent in the request.
        dynamicId = intent.getLongExtra("dynamicId", 0)
        isCpHistoryData = intent.getBooleanExtra("isCpHistoryData", false)

        binding.ivBtnBack.setOnSingleClick(BackClickListener(this))
        binding.ivBtnShare.setOnSingleClick(ShareClickListener(this))
        binding.ivBtnSetting.setOnSingleClick(SettingClickListener(this))

        LiveEventBus.get<Any?>("memorialChangeBackground").observe(this, LiveDataObserver(this, 5))

        // Shown before subscribing so it is visible while the request runs on the io thread.
        tipDialog.displayText("加载中")
        val call = apiService.fetchDynamicDetail(getCurrentUserId(), dynamicId)
        // Executes the request when subscribed and emits its body
        Observable.create(ObservableOnSubscribe<BaseResult<DynamicData>> { emitter ->
            // A null body is sent to `onError` as an error. An exception from `execute()` is sent
            // to `onError` by `Observable.create`.
            call.emitBody(emitter)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MemorialPreviewCallback(this))
    }

}
