// Stand-in for LingoRecorder's encoding parameters of a processor; nothing is encoded here, so it holds none.
package encoding

class AudioEncodeParams
