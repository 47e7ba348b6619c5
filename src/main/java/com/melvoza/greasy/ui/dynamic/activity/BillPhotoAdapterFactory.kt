/*
 * Supplies a new PostEventActivity.BillPhotoAdapter each time it is invoked as a no-argument
 * function.
 */
package com.melvoza.greasy.ui.dynamic.activity


object BillPhotoAdapterFactory : Function0<PostEventActivity.BillPhotoAdapter> {

    override fun invoke(): PostEventActivity.BillPhotoAdapter {
        return PostEventActivity.BillPhotoAdapter()
    }
}
