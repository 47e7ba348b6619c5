/*
 * Upload states, each carrying a fixed integer code that getValue returns.
 */
package com.melvoza.greasy.persistence.entity;

public enum UploadState {
    SUCCESS(0),//已经发布成功
    WAIT(1),  //未开始
    UPLOADING(2),//上传中
    FAIL(3);  //上传失败

    private final int value;

    UploadState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
