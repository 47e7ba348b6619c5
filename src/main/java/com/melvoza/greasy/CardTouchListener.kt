/*
 * Serves three kinds of touch handling from one class, chosen by id, and casts instance to the
 * type each branch expects, so a mismatched pair throws ClassCastException. Id 0 forwards events
 * to a GestureDetectorCompat and returns its result. Id 1 runs press-to-record on a
 * ChatInputPanel: a press starts recording, a move tracks whether the finger has left the view and
 * marks the take as cancelled if so, and release or cancel finishes it. Any other id starts an
 * ItemTouchHelper swipe on the pressed item in a CardLayoutManager's RecyclerView.
 */
package com.melvoza.greasy

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.MotionEventCompat
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.ui.widget.cardswipelayout.CardLayoutManager
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.media.record.AudioRecorder
import inputbar.ChatInputPanel

class CardTouchListener constructor(private val instance: Any, private val id: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when(id){
            0 -> {
                return (instance as GestureDetectorCompat).onTouchEvent(event)
            }
            1 -> {
                instance as ChatInputPanel
                if (event.action == MotionEvent.ACTION_DOWN) {
                    instance.startAllowed = true
                    // The recorder is created on the first press only and reused after that, with
                    // the panel itself as its callback.
                    if (instance.audioRecorder == null) {
                        val options = NimUIKitImpl.getOptions()
                        instance.audioRecorder = AudioRecorder(
                            instance.context,
                            options.audioRecordType,
                            options.audioRecordMaxTime,
                            instance
                        )
                    }
                    //保持常亮
                    (instance.context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    // startRecord runs before recordStartTime is stamped and cancelled is cleared;
                    // the cast above requires the panel's context to be an Activity.
                    instance.audioRecorder!!.startRecord()
                    instance.recordStartTime = System.currentTimeMillis()
                    instance.cancelled = false
                } else if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
                    instance.startAllowed = false
                    // A release outside the view passes true to finishRecording as its
                    // touch-outside flag.
                    instance.finishRecording(
                        ChatInputPanel.isTouchOutside(
                            v,
                            event
                        )
                    )
                } else if (event.action == MotionEvent.ACTION_MOVE) {
                    instance.startAllowed = true
                    val isCancel: Boolean = ChatInputPanel.isTouchOutside(v, event)
                    // Acts only while recording and only when the inside/outside state flips, so
                    // the dialog is updated once per crossing rather than on every move.
                    if (instance.recording && instance.cancelled != isCancel) {
                        instance.cancelled = isCancel
                        if (instance.recordDialog != null) {
                            instance.recordDialog!!.setCancel(isCancel)
                        }
                    }
                }
                // Returning false lets the view's own touch handling see the event as well.
                return false
            }
            else -> {
                instance as CardLayoutManager
                // recyclerView must already be set, or the !! throws.
                val viewHolder: RecyclerView.ViewHolder = instance.recyclerView!!.getChildViewHolder(v)
                // Compares the action with its pointer-index bits stripped.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    instance.itemTouchHelper?.startSwipe(viewHolder)
                }
                return false
            }
        }
    }
}
