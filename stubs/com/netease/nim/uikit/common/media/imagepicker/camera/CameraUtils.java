// Stand-in for the NetEase IM UI kit's CameraUtils: names the file a capture is written to (media type 1 = image .jpg, 3 = video .mp4).
package com.netease.nim.uikit.common.media.imagepicker.camera;

import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;

import java.io.File;

public final class CameraUtils {
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 3;

    private CameraUtils() {
    }

    public static File getOutputMediaFile(boolean createDirectory, int mediaType, String name) {
        StorageType type = mediaType == MEDIA_TYPE_VIDEO ? StorageType.TYPE_VIDEO : StorageType.TYPE_IMAGE;
        File file = new File(StorageUtil.getWritePath(name + (mediaType == MEDIA_TYPE_VIDEO ? ".mp4" : ".jpg"), type));
        if (createDirectory && file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        return file;
    }
}
