/*
 * Runnable that dispatches on type: 1 shows the ObjectRef's text in a WhereLocationActivity tip
 * dialog, 2 hands response data to AsrSpeech, and other types do nothing.
 */
package tasks

import com.melvoza.greasy.ui.location.activity.WhereLocationActivity
import com.melvoza.greasy.util.iflytek.AsrSpeech
import kotlin.jvm.internal.Ref

class UiActionRunnable(
    val target: Any,
    val payload: Any,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            1 -> {
                // Here target is the activity, unlike LayoutActionRunnable where payload is.
                val activity = target as WhereLocationActivity
                val info = payload as Ref.ObjectRef<*>
                activity.tipDialog.displayMessage(info.element as CharSequence, 3, 3000L)
            }
            2 -> AsrSpeech.deliverResponse(target as AsrSpeech, payload as AsrSpeech.ResponseData)
        }
    }
}
