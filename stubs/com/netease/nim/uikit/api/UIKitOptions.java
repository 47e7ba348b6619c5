// Stand-in for the NetEase IM UI kit's UIKitOptions: the kit settings the app reads.
package com.netease.nim.uikit.api;

import com.netease.nimlib.sdk.media.record.RecordType;

public class UIKitOptions {
    public RecordType audioRecordType = RecordType.AAC;
    /** Seconds. */
    public int audioRecordMaxTime = 60;
    public int maxInputTextLength = 5000;
    public int messageLeftBackground;
    public int messageRightBackground;
    /** Milliseconds between two messages after which the time is shown again. */
    public long displayMsgTimeWithInterval = 5 * 60 * 1000;
}
