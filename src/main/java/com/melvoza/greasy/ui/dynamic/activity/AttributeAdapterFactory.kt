package com.melvoza.greasy.ui.dynamic.activity

import kotlin.jvm.functions.Function0

/**
 * Supplies a new AttributeAdapter on every call. No instance is cached.
 */
object AttributeAdapterFactory : Function0<PostEventActivity.AttributeAdapter> {

    override fun invoke(): PostEventActivity.AttributeAdapter {
        return PostEventActivity.AttributeAdapter()
    }
}
