package com.melvoza.greasy.ui.dynamic.activity

import com.melvoza.greasy.ui.dynamic.adapter.DynamicEventAdapter

object EventAdapterFactory  : Function0<DynamicEventAdapter> {

     /**
      * Each call builds a new DynamicEventAdapter, so callers never share one.
      */
     override fun invoke(): DynamicEventAdapter {
         return DynamicEventAdapter()
     }
}
