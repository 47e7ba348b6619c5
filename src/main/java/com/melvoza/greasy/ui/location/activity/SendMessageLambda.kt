/*
 * When invoked, posts msg to the server through the activity and runs a SendMessageSuccessLambda
 * for the same message and activity on success.
 */
package com.melvoza.greasy.ui.location.activity

import com.melvoza.greasy.persistence.entity.WLSMessage

internal class SendMessageLambda(
    private val msg: WLSMessage,
    private val activity: WhereLocationActivity
) : () -> Unit {
    override operator fun invoke() {
        WhereLocationActivity.postMessageToServer(msg, activity, success = SendMessageSuccessLambda(msg, activity))
    }
}
