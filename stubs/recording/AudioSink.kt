// Stand-in for LingoRecorder's audio sink (where the recorder's audio goes); there is no audio input here, so it never receives any.
package recording

class AudioSink
