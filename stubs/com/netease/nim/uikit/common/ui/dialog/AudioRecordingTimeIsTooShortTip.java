// Stand-in for the NetEase IM UI kit's AudioRecordingTimeIsTooShortTip: tells that a voice clip was too short.
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;

import com.netease.nim.uikit.common.ToastHelper;

public final class AudioRecordingTimeIsTooShortTip {
    private AudioRecordingTimeIsTooShortTip() {
    }

    public static void show(Context context) {
        ToastHelper.showToast(context, "说话时间太短");
    }
}
