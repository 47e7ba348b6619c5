/*
 * Carries either upload progress for one object key (bytes sent and total bytes) or a failure
 * Throwable as a LiveEvent; getProgress turns the byte counts into a whole percentage and
 * isComplete treats 100 or more as done.
 */
package com.melvoza.greasy.eventbus;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * 文件上传进度事件
 */
public class FileUploadInfoProgressEvent implements LiveEvent {

    public static final String TAG = "FileUploadInfoProgress";

    // 对象key
    public String objectKey = "";

    // 上传完成字节数
    public long currentSize = 0;

    // 总大小字节数
    public long totalSize = 0;

    public Throwable throwable = null;

    public FileUploadInfoProgressEvent(String objectKey, long currentSize, long totalSize) {
        this.objectKey = objectKey;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public FileUploadInfoProgressEvent(Throwable throwable) {
        this.throwable = throwable;
    }

    /**
     * 获取上传百分比
     */
    public int getProgress() {
        // Float division, then truncation: 512 of 2048 bytes gives 0.25 and so 25. With totalSize
        // 0 the quotient is NaN for 0/0 (cast to 0) or Infinity otherwise (cast to
        // Integer.MAX_VALUE, so isComplete is true); an event built from a Throwable therefore
        // reports 0.
        float percent = currentSize * 1f / totalSize;
        return (int) (percent * 100);
    }

    /**
     * 是否上传成功
     */
    public boolean isComplete() {
        return getProgress() >= 100;
    }
}
