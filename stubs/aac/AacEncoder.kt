// Stand-in for LingoRecorder's AAC encoder processor: would write the recording as AAC to the path; nothing is recorded here, so no file is written.
package aac

import com.liulishuo.engzo.lingorecorder.LingoRecorder

class AacEncoder(val path: String) : LingoRecorder.AudioProcessor
