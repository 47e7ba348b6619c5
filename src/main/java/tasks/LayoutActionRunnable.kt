package tasks

import android.content.Context
import com.melvoza.greasy.ui.safe.SettingActivity
import com.melvoza.greasy.util.iflytek.AsrSpeech
import com.netease.nimlib.o.c.i
import com.netease.nimlib.o.s_2

class LayoutActionRunnable(
    val target: Any,
    val payload: Any,
    val type: Int
) : Runnable {

    /**
     * Takes payload first and requires target to be a String; it forwards in the primary order.
     */
    constructor(payload: Any, target: String, type: Int) : this(target, payload, type)

    override fun run() {
        when (type) {
            // 提示取消平台绑定
            2 -> {
                val activity = payload as SettingActivity
                val platformName = target as String
                activity.tipDialog.showTip("取消" + activity.getPlatformDisplayName(platformName) + "绑定", 4, 3000L)
            }

            3 -> AsrSpeech.deliverText(payload as AsrSpeech, target as String)

            5 -> com.netease.nimlib.apm.event.a_2.d(target as com.netease.nimlib.apm.event.a_2, payload as Context)
            else -> s_2.c(target as s_2, payload as i)
        }
    }
}
