package com.melvoza.greasy.ui.dynamic.activity


/**
 * Called with any string, it only asks the activity to update the submit button state.
 */
class SubmitStateWatcher(private val activity: PostEventActivity) : Function1<String, Unit> {

    override fun invoke(it: String) {
        activity.updateSubmitButton()
    }
}
