package com.melvoza.greasy.ui.todo.dialog

import android.view.View
import audio.AudioPlayer2
import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.entity.Todo

// 播放音频点击事件
class AudioPlayClickListener(
    private val todo: Todo,
    private val dialog: TodoCreateDialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        AudioPlayer2.getInstance().stop()
        AudioPlayer2.getInstance().play(todo.voiceUrl)
        AudioPlayer2.getInstance().listener = object : AudioPlayer2.AudioPlayerListener {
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
