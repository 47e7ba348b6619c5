/*
 * Takes the uploaded audio URL, stores it on the activity's bean (null becomes an empty string),
 * then posts the bean, with the reply handled by SendRoseObserver on the main thread.
 */
package com.melvoza.greasy.ui.miss

class AudioUrlCallback(private val activity: MissYouActivity) : (String?) -> Unit {
    override fun invoke(it: String?) {
        activity.missYouBean.audioUrl = it ?: ""
        activity.apiService.postMissYou(activity.missYouBean)!!
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(SendRoseObserver(activity))
    }
}
