/*
 * One callback per update, carrying the current and total size, an int progress and a finished
 * flag.
 */
package app.util;

/**
 * Hears the upload progress of one object, by the tag of the list it shows in and its object key.
 * A Java interface, so that its Kotlin listeners may take the tag and key as String or String?.
 */
public interface ProgressListener {
    void onProgress(String tag, long curSize, long totalSize, String key, int progress, boolean isFinished);
}
