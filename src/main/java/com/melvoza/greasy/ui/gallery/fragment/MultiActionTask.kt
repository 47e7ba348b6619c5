/*
 * Runs one of two deferred actions picked by type, holding its three arguments untyped and casting
 * them only when run. Type 0 runs a callback, then shows an error's message on a viewer's tip
 * dialog for 3000 ms; type 1 clears a memorial background file and runs a callback.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.content.Context
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.ui.memorial.MemorialChangeBackgroundActivity

@Suppress("UNCHECKED_CAST")
class MultiActionTask(
        private val primary:Any?,
        private val secondary:Any?,
        private val type:Int,
        private val tertiary:Any?
) :Runnable {

    override fun run() {
        // Any other type value does nothing.
        when (type) {
            0 -> {
                (primary as () -> Unit).let {
                    it.invoke()
                    (secondary as GalleryViewerFragment).tipDialog.displayMessage((tertiary as ResponseThrowable).message,3,3000)
                }

            }
            // A null upload result skips both the background reset and the callback.
            1 -> {
                (secondary as PutObjectResult?)?.let {
                    //设置为默认背景
                    MemorialChangeBackgroundActivity.DEFAULT_ID.let { id->
                        (tertiary as MemorialChangeBackgroundActivity).setBackgroundFile(null)
                        (primary as () -> Unit).let {
                            it.invoke()
                        }
                    }
                }
            }
        }

    }

    /**
     * Fixes type at 1, with the callback as primary, the result as secondary and the activity as
     * tertiary.
     */
    constructor(
            result:PutObjectResult?,
            activity:MemorialChangeBackgroundActivity,
            callback:() -> Unit
    ):this(callback,result,1,activity){

    }

}
