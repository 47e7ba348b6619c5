// Stand-in for the NetEase IM UI kit's StorageType: kinds of app files, each with its own folder.
package com.netease.nim.uikit.common.util.storage;

public enum StorageType {
    TYPE_LOG("nim/log/"),
    TYPE_TEMP("nim/temp/"),
    TYPE_FILE("nim/file/"),
    TYPE_AUDIO("nim/audio/"),
    TYPE_IMAGE("nim/image/"),
    TYPE_VIDEO("nim/video/"),
    TYPE_THUMB_IMAGE("nim/thumb/"),
    TYPE_THUMB_VIDEO("nim/thumb/");

    private final String storageDirectoryName;

    StorageType(String storageDirectoryName) {
        this.storageDirectoryName = storageDirectoryName;
    }

    public String getStoragePath() {
        return storageDirectoryName;
    }
}
