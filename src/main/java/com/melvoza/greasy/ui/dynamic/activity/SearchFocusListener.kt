/*
 * When the search field gains focus, shows the second list and hides the OK button with INVISIBLE,
 * which keeps its layout space; losing focus changes nothing.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View

class SearchFocusListener(private val activity: PostEventChooseLocationActivity) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            activity.binding.secondRecyclerView.visibility = View.VISIBLE
            activity.binding.tvBtnOk.visibility = View.INVISIBLE
        }
    }
}
