/*
 * Routes item taps from two kinds of adapter, chosen by the discriminant passed at construction.
 * With 0, raw1 must be MainActivity's EventAdapter and raw2 the MainActivity, and the tap opens a
 * create, list or edit screen for the tapped event. With any other value, raw1 must be a
 * DynamicEventAdapter and raw2 the MainDynamicViewHolder holding it, and the tap is passed on to
 * that holder's listener. The casts happen on each tap, so mismatched arguments fail only when an
 * item is clicked.
 */
package com.melvoza.greasy

import android.content.Intent
import android.view.View
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.ui.dynamic.activity.DynamicListActivity
import com.melvoza.greasy.ui.dynamic.adapter.DynamicEventAdapter
import com.melvoza.greasy.ui.gallery.activity.EventCreateOrModifyActivity
import com.melvoza.greasy.ui.main.adapter.MainAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener as AdapterItemClickListener
import java.util.concurrent.Semaphore

class MultiActionListener:AdapterItemClickListener {
    val discriminant:Int
    val raw1:Any?
    val raw2:Any?

    constructor(raw1:Any?, raw2:Any?, discriminant:Int){
        this.discriminant=discriminant
        this.raw1=raw1
        this.raw2=raw2
    }

    override fun onItemClick(p0: BaseQuickAdapter<*, *>, p1: View, p2: Int) {
        when(discriminant) {
            0->{
                // 主界面网格适配器 -> 点击
                val eventAdapter = raw1 as MainActivity.EventAdapter
                val mainActivity = raw2 as MainActivity
                val item =eventAdapter.getItem(p2) as DynamicEvent
                val eventId = item.eventId
                // An entry with eventId -1 opens EventCreateOrModifyActivity with eventId 0 rather
                // than its own id.
                if(eventId==-1L){
                    mainActivity.startActivity(Intent(mainActivity,EventCreateOrModifyActivity::class.java)
                        .putExtra("eventId",0L))
                }else{
                    if(!eventAdapter.isEventSelectMode) {
                        mainActivity.startActivity(Intent(mainActivity, DynamicListActivity::class.java)
                            .putExtra("eventId",eventId))
                    } else {
                        if(!item.isSys){
                            mainActivity.startActivity(Intent(mainActivity, EventCreateOrModifyActivity::class.java)
                                .putExtra("eventId",eventId))
                        }else{
                            mainActivity.tipDialog.displayMessage("默认事件不可编辑和删除", 0, 4000L)
                        }

                    }
                }
            }
            else ->{
                // 主页动态适配器 -> 点击
                val dynamicEventAdapter = raw1 as DynamicEventAdapter
                val dynamicViewHolder = raw2 as MainAdapter.MainDynamicViewHolder
                val item =dynamicEventAdapter.getItem(p2)
                // Reports the holder's position in the outer list plus the inner item; with no
                // listener set, the tap is ignored.
                dynamicViewHolder.eventClickListener?.invoke(
                    dynamicViewHolder.bindingAdapterPosition, item as DynamicEvent)
            }
        }
    }




}
