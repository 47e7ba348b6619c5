/*
 * A Thread whose run() calls the given loop once on the new thread; the thread ends when the loop
 * returns.
 */
package animation

/**
 * The thread that runs a recording screen's animation loop (the todo screen's hold-to-talk
 * PlayAudioRecordAnim): start() runs [loop] off the main thread.
 */
class AudioRecordAnimator(private val loop: () -> Unit) : Thread() {

    override fun run() {
        loop()
    }
}
