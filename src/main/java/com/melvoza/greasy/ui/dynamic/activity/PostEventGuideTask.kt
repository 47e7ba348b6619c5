/*
 * Runnable that shows a bubble tip on the title toggle if showTitleHint is set, then posts
 * ShowGuideRunnable 300 ms later only when both guide flags hold.
 */
package com.melvoza.greasy.ui.dynamic.activity

class PostEventGuideTask(val showTitleHint: Boolean, val activity: PostEventActivity, val guideEnabled: Boolean, val actionEnabled: Boolean) : Runnable {
    override fun run() {
        if (showTitleHint) {
            activity.showBubbleTip(activity.binding.ivBtnTitleToggle, "点击这里，选择填写标题名称", ShowGuideTitleAction)
        }
        if (guideEnabled && actionEnabled) {
            activity.binding.rvAttribute.postDelayed(ShowGuideRunnable(activity), 300)
        }
    }
}
