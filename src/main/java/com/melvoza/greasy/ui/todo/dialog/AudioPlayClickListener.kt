package com.melvoza.greasy.ui.todo.dialog

import android.view.View
import audio.AudioPlayer
import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.entity.Todo

// 播放音频点击事件
class AudioPlayClickListener(
    private val todo: Todo,
    private val dialog: TodoCreateDialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        AudioPlayer.getInstance().stop()
        AudioPlayer.getInstance().play(todo.voiceUrl)
        AudioPlayer.getInstance().listener = object : AudioPlayer.AudioPlayerListener {
            override fun onPlayStart(url: String?) {
                dialog.binding.imageView.setImageResource(R.drawable.icon3)
            }

            override fun onPlayEnd() {
                dialog.binding.imageView.setImageResource(R.drawable.icon_start)
            }

            override fun onPlayResume() {
                dialog.binding.imageView.setImageResource(R.drawable.icon3)
            }
        }
    }

}
