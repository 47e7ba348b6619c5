/*
 * Shows the details of one bill. It reads a bill id from the launching intent, shows an error
 * message for ids of zero or below, and otherwise shows a loading dialog and fetches that bill for
 * the current user. The request runs inside an observable on the IO scheduler, and its result is
 * delivered on the main thread to BillDetailObserver, which is built with this activity. The
 * bill's attributes are listed through an adapter that binds each item's name and value.
 */
package com.melvoza.greasy.ui.assets

import android.os.Bundle

import api.WalletApi
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityMyAssetsBillDetailBinding
import com.melvoza.greasy.http.api.model.BillAttrBean
import com.melvoza.greasy.http.api.model.BillDetail
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import io.reactivex.ObservableOnSubscribe
import io.reactivex.internal.operators.observable.ObservableCreate

import app.net.crypto.ServiceFactory
import com.melvoza.greasy.util.emitBody

class MyAssetsBillDetailActivity : BaseActivity() {
    lateinit var binding: ActivityMyAssetsBillDetailBinding
    private val apiService: WalletApi = ServiceFactory.create(WalletApi::class.java)

    val tipDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this)
    }

    internal val attrAdapter by lazy {
        BillAttrAdapter()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(true)
        binding = ActivityMyAssetsBillDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The adapter is attached before any data arrives, so the list starts empty until the
        // fetched attributes are handed to it.
        binding.recyclerView.adapter = attrAdapter
        binding.ivBtnBack.setOnSingleClick {
            finish()
        }
        // A missing "billId" extra reads as 0. For example, a launch without the extra takes the
        // error branch and sends no request.
        val billId = intent.getLongExtra("billId",0)
        if(billId <= 0){
            tipDialog.displayMessage("参数错误", 4, 2000L)
        }else {
            tipDialog.displayText("加载中")
            // Building the call does not send it. It runs only when the observable below is
            // subscribed, on an IO thread.
            val call = apiService.fetchBillDetail(getCurrentUserId(),billId)
            ObservableCreate(ObservableOnSubscribe<BaseResult<BillDetail>> { emitter ->
                // run the request synchronously and pass its body on
                try {
                    // A null body is passed on as an error, so the observer shows a message.
                    call.emitBody(emitter)
                } catch (e: Exception) {
                    // Any exception from the request is routed to the observer's error path
                    // instead of being thrown on the IO thread.
                    emitter.onError(e)
                }
            })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(BillDetailObserver(this))
        }
    }


    internal class BillAttrAdapter : BaseQuickAdapter<BillAttrBean,BaseViewHolder>(R.layout.item_bill_attr_layout){
        override fun convert(holder: BaseViewHolder, item: BillAttrBean) {
            holder.setText(R.id.tv_name,item.name)
            holder.setText(R.id.tv_text,item.value)
        }

    }

    companion object{
        const val DEFAULT_INDEX = 0
    }



}
