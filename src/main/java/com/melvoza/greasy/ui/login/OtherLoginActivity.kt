/*
 * Hosts an SmsLoginFragment in the page container and, once the LoginViewModel publishes a user,
 * returns it to the caller with RESULT_OK under the "user" extra and finishes.
 */
package com.melvoza.greasy.ui.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityOtherLoginBinding
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.ui.login.fragment.LoginViewModel
import com.melvoza.greasy.ui.login.fragment.SmsLoginFragment

class OtherLoginActivity: BaseActivity() {
    /**
     * Obtained through viewModels, so the instance is scoped to this activity and survives
     * configuration changes.
     */
    private val viewModel by viewModels<LoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
        setContentView(ActivityOtherLoginBinding.inflate(layoutInflater).root)
        // Every emitted user sets the result and finishes the activity.
        viewModel.user.observe(this@OtherLoginActivity) { user ->
            setResult(RESULT_OK, Intent().putExtra("user", user))
            finish()
        }
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.page, SmsLoginFragment())
            .commit()
    }
}
