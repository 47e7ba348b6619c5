// Stand-in for LingoRecorder's WAV encoder processor: would write the recording as WAV to the path; nothing is recorded here, so no file is written.
package wav

import com.liulishuo.engzo.lingorecorder.LingoRecorder
import encoding.AudioEncodeParams

class WavEncoder(val path: String, val params: AudioEncodeParams) : LingoRecorder.AudioProcessor
