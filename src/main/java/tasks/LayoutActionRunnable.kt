/*
 * Runnable that dispatches on type: 2 shows a platform-unbinding tip in a SettingActivity, 3
 * passes text to AsrSpeech, and other types do nothing.
 */
package tasks

import android.content.Context
import com.melvoza.greasy.ui.safe.SettingActivity
import com.melvoza.greasy.util.iflytek.AsrSpeech

class LayoutActionRunnable(
    val target: Any,
    val payload: Any,
    val type: Int
) : Runnable {

    /**
     * Takes payload first and a String target, then reorders them for the primary constructor.
     */
    constructor(payload: Any, target: String, type: Int) : this(target, payload, type)

    override fun run() {
        when (type) {
            // 提示取消平台绑定
            2 -> {
                val activity = payload as SettingActivity
                val platformName = target as String
                activity.tipDialog.displayMessage("取消" + activity.getPlatformDisplayName(platformName) + "绑定", 4, 3000L)
            }

            3 -> AsrSpeech.deliverText(payload as AsrSpeech, target as String)

        }
    }
}
