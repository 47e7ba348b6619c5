/*
 * Serves two different lists through one class. A long click expects raw1 to be MainActivity and
 * raw2 its EventAdapter, while a click expects raw1 to be CpHistoryActivity and raw2 a
 * CpHistoryAdapter. The casts run inside each handler, so an instance only works for the handler
 * whose types it was built with.
 */
package com.melvoza.greasy

import android.content.Intent
import android.view.View
import com.melvoza.greasy.http.api.model.CpHistory
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.ui.history.activity.CpHistoryActivity
import com.melvoza.greasy.ui.history.activity.DynamicHistoryActivity
import com.melvoza.greasy.ui.history.adapter.CpHistoryAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener as AdapterItemActionListener
import com.chad.library.adapter.base.listener.OnItemClickListener as AdapterItemClickListener
import java.util.concurrent.CountDownLatch

class SessionClickListener:AdapterItemActionListener,AdapterItemClickListener {
    val raw1:Any?
    val raw2:Any?

    constructor(raw1:Any?, raw2:Any?){
        this.raw1=raw1
        this.raw2=raw2
    }



    override fun onItemLongClick(p0: BaseQuickAdapter<*, *>, p1: View, p2: Int): Boolean {
        // 1. 展示底部导航条
        // 2. 设置事件适配器为多选模式,并清空已选条目
        // 3. 切换当前条目的选中状态
        // 4. 系统事件(默认事件)不可选中
        val mainActivity = raw1 as MainActivity
        val eventAdapter = raw2 as MainActivity.EventAdapter
        val bottomNavigationView = mainActivity.secondFloorBinding.secondFloorBottomBar
        bottomNavigationView.visibility = View.VISIBLE
        // Select mode is entered and the selection cleared on every long press, so when raw2 is
        // this same adapter, the toggle below always adds the pressed item.
        mainActivity.eventAdapter.apply {
            this.isEventSelectMode = true
            this.selectedPositions.clear()
            this.notifyDataSetChanged()
        }
        // Items with isSys set are never selected, though the bottom bar still appears.
        if(!(eventAdapter.getItem(p2) as DynamicEvent).isSys){
            if(!eventAdapter.selectedPositions.contains(p2)){
                eventAdapter.selectedPositions.add(p2)
            }else{
                eventAdapter.selectedPositions.remove(p2)
            }
            eventAdapter.notifyItemChanged(p2)
        }
        // Returning true marks the long press as handled.
        return true
    }
    override fun onItemClick(p0: BaseQuickAdapter<*, *>, p1: View, p2: Int) {
        val cpHistoryActivity = raw1 as CpHistoryActivity
        val cpHistoryAdapter = raw2 as CpHistoryAdapter
        val item = cpHistoryAdapter.getItem(p2) as CpHistory
        cpHistoryActivity.startActivity(Intent(cpHistoryActivity,DynamicHistoryActivity::class.java)
            .putExtra("cpHistoryId",item.id)
        )
    }


}
