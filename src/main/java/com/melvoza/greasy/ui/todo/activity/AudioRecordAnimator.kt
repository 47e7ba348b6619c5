package com.melvoza.greasy.ui.todo.activity

/** mtm: runs the recording animation loop (PlayAudioRecordAnim, which sleeps between polls) on its own thread. */
class AudioRecordAnimator(private val task: () -> Unit) {
    fun start() {
        Thread(task).start()
    }
}
