/*
 * Handles the outcome of downloading a notify message's audio from OSS for the fragment's audio
 * control. A failed download only shows a "download failed" toast, using the owner's context. A
 * successful one runs PlayAudioDelayTask on a new thread with the result and the message,
 * listener, position and delay captured at construction.
 */
package com.melvoza.greasy.ui.account.fragment;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.melvoza.greasy.http.api.model.NotifyMessage;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;


public final class AudioDownloadCallback implements OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
    public final NotifyMessageFragment.NotifyMessageAudioControl owner;
    public final NotifyMessage message;
    public final BaseAudioControl.AudioControlListener listener;
    public final int position;
    public final long delay;

    public AudioDownloadCallback(NotifyMessageFragment.NotifyMessageAudioControl owner, NotifyMessage message, BaseAudioControl.AudioControlListener listener, int position, long delay) {
        this.owner = owner;
        this.message = message;
        this.listener = listener;
        this.position = position;
        this.delay = delay;
    }

    @Override
    public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // Both exception arguments are ignored, so client and service failures show the same
        // toast.
        ToastHelper.showToast(NotifyMessageFragment.NotifyMessageAudioControl.contextOf(this.owner), "下载失败");
    }

    @Override
    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
        // The task is built on the thread that delivers the callback. Its invoke method then runs
        // on a newly started thread, one for each successful download.
        new Thread(new PlayAudioDelayTask(result, this.owner, this.message, this.listener, this.position, this.delay)::invoke).start();
    }
}
