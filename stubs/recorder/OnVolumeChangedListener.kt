// Stand-in for LingoRecorder's volume listener: hears the loudness of the audio being recorded.
package recorder

interface OnVolumeChangedListener {
    fun onVolumeChanged(volume: Double)
}
