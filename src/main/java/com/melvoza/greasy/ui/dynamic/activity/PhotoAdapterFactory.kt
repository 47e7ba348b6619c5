/*
 * Creates a new PostEventActivity.PhotoAdapter every time it is invoked.
 */
package com.melvoza.greasy.ui.dynamic.activity

object PhotoAdapterFactory : Function0<PostEventActivity.PhotoAdapter> {
    override fun invoke(): PostEventActivity.PhotoAdapter {
        return PostEventActivity.PhotoAdapter()
    }
}
