package com.melvoza.greasy.ui.dynamic.activity

import kotlin.jvm.functions.Function0

/**
 * Supplies a new BillPhotoAdapter on every call. No instance is cached.
 */
object BillPhotoAdapterFactory : Function0<PostEventActivity.BillPhotoAdapter> {

    override fun invoke(): PostEventActivity.BillPhotoAdapter {
        return PostEventActivity.BillPhotoAdapter()
    }
}
