/*
 * Fills the header from top data. It shows the red dot only when newNum is positive, makes both
 * avatar views visible, and loads my avatar into the first and cp's avatar into the second.
 */
package com.melvoza.greasy.ui.todo.activity

import android.view.View
import com.melvoza.greasy.http.api.model.TodoTopData
import com.melvoza.greasy.util.GlideImageUtil

class TopDataConsumer(private val activity: TodoActivity) : (TodoTopData?) -> Unit {

    override fun invoke(topData: TodoTopData?) {
        // Null data leaves every header view as it was.
        topData?.run {
            activity.binding.run {
                ivRedPoint.visibility = if (newNum > 0) View.VISIBLE else View.GONE
                ivAvatarOne.visibility = View.VISIBLE
                ivAvatarTwo.visibility = View.VISIBLE
                GlideImageUtil.loadImage(
                    activity,
                    myAvatarUrl,
                    ivAvatarOne
                )
                GlideImageUtil.loadImage(
                    activity,
                    cpAvatarUrl,
                    ivAvatarTwo
                )
            }
        }
    }
}
