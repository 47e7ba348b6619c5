/*
 * Supplies a new PostEventActivity.AttributeAdapter each time it is invoked as a no-argument
 * function.
 */
package com.melvoza.greasy.ui.dynamic.activity


object AttributeAdapterFactory : Function0<PostEventActivity.AttributeAdapter> {

    override fun invoke(): PostEventActivity.AttributeAdapter {
        return PostEventActivity.AttributeAdapter()
    }
}
