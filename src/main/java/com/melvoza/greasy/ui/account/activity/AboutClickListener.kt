/*
 * Dispatches a click by type; only type 3 acts, copying one checkbox's state onto another, and any
 * other type ignores the click.
 */
package com.melvoza.greasy.ui.account.activity

import android.view.View
import com.melvoza.greasy.ui.login.quickadapter.QuickLoginAdapter

/**
 * Click listener whose action is picked by type; target must be the class that type casts to.
 * Type 3: the one-tap page's own agreement box was tapped, and the SDK's box takes its state.
 */
class AboutClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            3 -> with(target as QuickLoginAdapter) {
                // If oneKeyCheckBox is null, null == true is false, so agreementCheckBox is
                // unchecked; a null agreementCheckBox skips the assignment.
                agreementCheckBox?.isChecked = oneKeyCheckBox?.isChecked == true
            }
        }
    }
}
