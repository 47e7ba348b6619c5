/*
 * Base for login-flow pages: each supplies a title that openFragment uses as tag and back-stack
 * name when replacing the page container, and the soft keyboard is hidden on detach, on stop and
 * on taps on the root view.
 */
package com.melvoza.greasy.ui.login.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.melvoza.greasy.R
import com.melvoza.greasy.setOnSingleClick

abstract class LoginBaseFragment : Fragment() {

    abstract fun getTitle(): String

    fun openFragment(fragment: LoginBaseFragment) {
        parentFragmentManager.beginTransaction().replace(R.id.page, fragment, fragment.getTitle()).addToBackStack(fragment.getTitle()).commit()
    }

    fun hideKeyboard() {
        val activity = activity ?: return
        val service = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
        // Returns quietly when no activity is attached or the service is not an
        // InputMethodManager.
        if (service == null || service !is InputMethodManager) {
            return
        }
        val token = this.activity?.window?.decorView?.windowToken
        service.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun onDetach() {
        super.onDetach()
        hideKeyboard()
    }

    /**
     * Final, so subclasses cannot drop the keyboard hiding on stop.
     */
    final override fun onStop() {
        super.onStop()
        hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnSingleClick { hideKeyboard() }
    }

}
