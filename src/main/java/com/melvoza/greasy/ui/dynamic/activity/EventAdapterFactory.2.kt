package com.melvoza.greasy.ui.dynamic.activity

import kotlin.jvm.functions.Function0

/**
 * Supplies a new EventAdapter on every call. No instance is cached.
 */
object EventAdapterFactory : Function0<PostEventActivity.EventAdapter> {

    override fun invoke(): PostEventActivity.EventAdapter {
        return PostEventActivity.EventAdapter()
    }
}
