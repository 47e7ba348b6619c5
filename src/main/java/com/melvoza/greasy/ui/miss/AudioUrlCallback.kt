package com.melvoza.greasy.ui.miss

/**
 * Stores the audio URL, possibly null, then posts missYouBean; SendRoseObserver handles the reply.
 */
class AudioUrlCallback(private val activity: MissYouActivity) : (String?) -> Unit {
    override fun invoke(it: String?) {
        activity.missYouBean.audioUrl = it
        activity.apiService.postMissYou(activity.missYouBean)!!
            .m(a8.a_2.c)
            .i(u7.a_2.a())
            .j(SendRoseObserver(activity))
    }
}
