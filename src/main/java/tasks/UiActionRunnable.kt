package tasks

import adapters.AdapterEmptyUtils
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvoza.greasy.ui.location.activity.WhereLocationActivity
import com.melvoza.greasy.util.iflytek.AsrSpeech
import kotlin.jvm.internal.Ref

/**
 * type selects the action, and target and payload are cast to that action's classes, so a
 * mismatched pair throws ClassCastException.
 */
class UiActionRunnable(
    val target: Any,
    val payload: Any,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> FragmentStrictMode.a(target as FragmentStrictMode.Policy, payload as Violation)
            1 -> {
                val activity = target as WhereLocationActivity
                val info = payload as Ref.ObjectRef<*>
                activity.tipDialog.showTip(info.element as CharSequence, 3, 3000L)
            }
            2 -> AsrSpeech.deliverResponse(target as AsrSpeech, payload as AsrSpeech.ResponseData)
            // 列表内容不能在一屏内完整显示时置位标记
            else -> {
                val helper = target as AdapterEmptyUtils
                val layoutManager = payload as LinearLayoutManager
                // Fits in one screen only when the first fully visible item is 0 and the last
                // fully visible item is itemCount - 1.
                val checkFlag =( layoutManager.findLastCompletelyVisibleItemPosition() + 1 == helper.adapter.itemCount) && (  layoutManager.findFirstCompletelyVisibleItemPosition() == 0)

                // overflow is only ever set to true here, never cleared.
                if (! checkFlag) {
                    helper.overflow = true
                }
            }
        }
    }
}
