/*
 * Two stateless factories that can be used as function values. Each call builds a new adapter, so
 * no two callers share one.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.melvoza.greasy.ui.dynamic.adapter.DynamicEventAdapter

object EventAdapterFactory  : Function0<DynamicEventAdapter> {

     override fun invoke(): DynamicEventAdapter {
         return DynamicEventAdapter()
     }
}


object PostEventAdapterFactory : Function0<PostEventActivity.EventAdapter> {

    override fun invoke(): PostEventActivity.EventAdapter {
        return PostEventActivity.EventAdapter()
    }
}
