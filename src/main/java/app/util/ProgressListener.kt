package app.util

/**
 * Hears the upload progress of one object, by the tag of the list it shows in and its object key.
 */
interface ProgressListener {
    fun onProgress(tag: String, curSize: Long, totalSize: Long, key: String, progress: Int, isFinished: Boolean)
}
