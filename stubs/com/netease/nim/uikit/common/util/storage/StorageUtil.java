// Stand-in for the NetEase IM UI kit's StorageUtil: paths for app files under the app's external (else internal) files folder.
package com.netease.nim.uikit.common.util.storage;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;

import java.io.File;

public final class StorageUtil {
    private StorageUtil() {
    }

    private static String getDirectoryByDirType(StorageType type) {
        Context context = NimUIKit.getContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, type.getStoragePath());
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /** Where to write a file of the given name and type (the folder is created). */
    public static String getWritePath(String fileName, StorageType type) {
        return getDirectoryByDirType(type) + (fileName == null ? "" : fileName);
    }
}
