package tasks

import adapters.AdapterEmptyUtils
import android.content.Context
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import com.melvoza.greasy.ui.safe.SettingActivity
import com.melvoza.greasy.util.iflytek.AsrSpeech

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
            0 -> FragmentStrictMode.b(target as String, payload as Violation)


            1 -> SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper, payload as WindowLayoutInfo)

            // 提示取消平台绑定
            2 -> {
                val activity = payload as SettingActivity
                val platformName = target as String
                activity.tipDialog.showTip("取消" + activity.getPlatformDisplayName(platformName) + "绑定", 4, 3000L)
            }

            3 -> AsrSpeech.deliverText(payload as AsrSpeech, target as String)

            // 取各列最后一个完整可见项的最大位置，判断列表内容是否超出一屏
            4 -> {
                val staggeredGridLayoutManager = target as StaggeredGridLayoutManager
                val spanCount = staggeredGridLayoutManager.spanCount
                val lastCompletelyVisibleItemPositions = IntArray(spanCount)
                staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastCompletelyVisibleItemPositions)
                // Starting at -1 means max + 1 is 0 when no span has a fully visible item.
                var max = -1
                for (pos in lastCompletelyVisibleItemPositions) {
                    if (pos > max) max = pos
                }
                // Example: spans report [4, 5], so max is 5; itemCount 6 fits, while itemCount 8
                // sets overflow.
                if (max + 1 != (payload as AdapterEmptyUtils).adapter.itemCount) {
                    // payload is already smart-cast to AdapterEmptyUtils by the check above.
                    payload.overflow = true
                }
            }
        }
    }
}
