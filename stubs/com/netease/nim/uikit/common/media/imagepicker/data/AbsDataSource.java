// Stand-in for the NetEase IM UI kit's AbsDataSource: loads the device's media into folders and reports them.
package com.netease.nim.uikit.common.media.imagepicker.data;

import java.util.List;

public abstract class AbsDataSource {
    public interface OnImagesLoadedListener {
        void onImagesLoaded(List<ImageFolder> imageFolders);
    }

    protected OnImagesLoadedListener loadedListener;

    public void setLoadedListener(OnImagesLoadedListener listener) {
        loadedListener = listener;
    }

    public abstract void reload();
}
