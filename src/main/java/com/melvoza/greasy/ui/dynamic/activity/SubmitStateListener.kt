package com.melvoza.greasy.ui.dynamic.activity


/**
 * Re-evaluates the submit button whenever it receives a string, ignoring the string's content.
 */
class SubmitStateListener(private val activity: PostEventActivity) : Function1<String, Unit> {

    override fun invoke(it: String) {
        activity.updateSubmitButton()
    }
}
