// The media loader of the post, picker and quick-camera screens, over the IM kit's DataSourceFactory (written from its callers).
package com.melvoza.greasy.ui.dynamic.activity;

import com.netease.nim.uikit.common.media.imagepicker.data.AbsDataSource;
import com.netease.nim.uikit.common.media.imagepicker.data.ImageFolder;

import java.util.List;

/**
 * Wraps an AbsDataSource: reloading the source starts a load, and the source's loaded listener
 * passes each folder list to whichever callback is set at that moment.
 */
public class ImagePickTask {
    public interface Callback {
        void onImagesLoaded(List<ImageFolder> imageFolders);
    }

    public interface ImagePickCallback extends Callback {
    }

    private final AbsDataSource dataSource;
    private Callback callback;

    public ImagePickTask(AbsDataSource dataSource) {
        this.dataSource = dataSource;
        // Registered once, in the constructor. The callback is read only when folders arrive, so
        // it may be set after construction but must be set before a load finishes to receive that
        // load's result.
        dataSource.setLoadedListener(folders -> {
            // With no callback set, the loaded folders are dropped.
            if (callback != null) {
                callback.onImagesLoaded(folders);
            }
        });
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Both getter and setter pairs read and write the same field, so setting either one replaces
     * the other.
     */
    public Callback getImagePickCallback() {
        return callback;
    }

    public void setImagePickCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * start and loadImages both just call reload on the source.
     */
    public void start() {
        dataSource.reload();
    }

    public void loadImages() {
        dataSource.reload();
    }
}
