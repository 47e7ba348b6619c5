package com.melvoza.greasy.ui.memorial

import android.view.View
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.persistence.entity.MemorialBean
import com.melvoza.greasy.ui.dynamic.activity.PostEventActivity
import com.melvoza.greasy.ui.memorial.adapter.MemorialAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * `onItemChildClick` needs `filterSet` to be a `MemorialAdapter` and `messageList` a
 * `MemorialActivity`. Otherwise the casts throw.
 */
class MemorialChildClickListener(
    private val filterSet: Any,
    private val messageList: Any
) : OnItemChildClickListener, com.netease.nimlib.p.f_2.a_2 {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val itemData = (filterSet as MemorialAdapter).getItem(position) as MemorialBean
        if (view.id == 2131362424) {
            // Copies the entry's attributes, events and title into a new `DynamicData` that seeds
            // the post editor.
            val data = DynamicData()
                    .apply {
                        attrList = itemData.attrList
                        eventList = itemData.eventList
                        title = itemData.title
                    }
            (messageList as MemorialActivity)
                .apply {
                    PostEventActivity.start(this, data, false, true, 4)
                }
        }
    }

    /**
     * A null or non-`IMMessage` message throws at the cast.
     */
    override fun transform(message: Any?): Any? {
        return com.netease.nimlib.session.a.c.p(
            filterSet as Set<IMMessage?>,
            messageList as ArrayList<IMMessage?>,
            message as IMMessage
        )
    }
}
