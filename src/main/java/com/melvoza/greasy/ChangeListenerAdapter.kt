/*
 * LiveData observer whose kind picks the handling: 0 and 1 pass the value to target as a function;
 * any other kind treats target as MainActivity and acts only on true.
 */
package com.melvoza.greasy

import androidx.lifecycle.Observer
import org.joda.time.DateTime

class ChangeListenerAdapter(private val target: Any?, private val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> (target as Function1<Any?, Unit>)(t)
            1 -> (target as Function1<Any?, Unit>)(t)
            else -> {
                val activity = target as MainActivity
                if (t as Boolean) {
                    getAppPreferences().edit().apply {
                        // The stored value is one minute from now, in epoch milliseconds.
                        putLong("miss_you_time", DateTime.now().plusMinutes(1).millis)
                        commit()
                    }
                    activity.onMissYouSent()
                    activity.mainViewModel.refreshMissYou()
                }
            }
        }
    }
}
