/*
 * Watches Boolean LiveData for MainActivity: a true value makes mode 0 call refresh on its
 * mainViewModel and any other mode call reload, while false does nothing.
 */
package com.melvoza.greasy

import androidx.lifecycle.Observer

class MainActivityObserver(val activity: MainActivity, val mode:Int) :Observer<Any?>{

    override fun onChanged(t: Any?) {
        when(mode){
            0->{
                if(t as Boolean){
                    activity.mainViewModel.refresh()
                }
            }
            else->{
                if(t as Boolean){
                    activity.mainViewModel.reload()
                }
            }
        }

    }

}
