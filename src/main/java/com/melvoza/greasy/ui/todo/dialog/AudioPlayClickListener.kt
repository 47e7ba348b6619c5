package com.melvoza.greasy.ui.todo.dialog

import android.view.View
import audio.AppAudioPlayer
import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.entity.Todo

// 播放音频点击事件
class AudioPlayClickListener(
    private val todo: Todo,
    private val dialog: TodoCreateDialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Stopping first ends any clip already playing. A second tap therefore restarts this
        // recording instead of overlapping it.
        AppAudioPlayer.getInstance().stop()
        AppAudioPlayer.getInstance().play(todo.voiceUrl)
        // The listener is attached after play is called, so it only receives callbacks that the
        // player fires after this assignment.
        AppAudioPlayer.getInstance().listener = object : AppAudioPlayer.AudioPlayerListener {
            override fun onPlayStart() {
                dialog.binding.imageView.setImageResource(R.drawable.icon3)
            }

            override fun onPlayComplete() {
                dialog.binding.imageView.setImageResource(R.drawable.icon_start)
            }

            fun onPlayResume() {
                dialog.binding.imageView.setImageResource(R.drawable.icon3)
            }
        }
    }

}
