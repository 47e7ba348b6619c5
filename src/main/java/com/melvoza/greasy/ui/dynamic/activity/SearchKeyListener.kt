/*
 * Runs a map search in the web view when Enter is pressed in the search field, after hiding the
 * keyboard.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.KeyEvent
import android.view.View
import com.melvoza.greasy.hideKeyboard
class SearchKeyListener(private val activity: PostEventChooseLocationActivity) : View.OnKeyListener {

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            hideKeyboard(activity.binding.etSearchText)
            val characters =
                    if (activity.binding.etSearchText.text != null) {
                        activity.binding.etSearchText.text.toString()
                    } else {
                        null
                    }
            // Null or empty text clears the suggestion list instead of searching.
            if (characters.isNullOrEmpty()) {
                activity.searchTipAdapter.setNewData(null)
            } else {
                // Single quotes are removed so the text cannot end the JavaScript string early;
                // for example, it's becomes search('its').
                val script = "search('${characters.replace("'", "")}')"
                activity.binding.mapWebView.evaluateJavascript(script, null)
            }
            // Returning true consumes Enter; other keys return false so the field handles them
            // normally.
            return true
        }
        return false
    }
}
