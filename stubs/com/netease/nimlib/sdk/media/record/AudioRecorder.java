// Stand-in for the NetEase IM SDK's AudioRecorder: records to a cache file with android.media.MediaRecorder.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDurationSeconds;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File audioFile;
    private long startTime;
    private boolean recording;
    private final Runnable maxTimeCheck = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                callback.onRecordReachedMaxTime(maxDurationSeconds * 1000);
            }
        }
    };

    public AudioRecorder(Context context, RecordType recordType, int maxDurationSeconds, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType == null ? RecordType.AAC : recordType;
        this.maxDurationSeconds = maxDurationSeconds;
        this.callback = callback;
    }

    public void startRecord() {
        if (recording) {
            return;
        }
        callback.onRecordReady();
        audioFile = new File(context.getCacheDir(), "nim_audio_" + System.currentTimeMillis() + recordType.getFileSuffix());
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (recordType == RecordType.AMR) {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
            callback.onRecordFail();
            return;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        callback.onRecordStart(audioFile, recordType);
        if (maxDurationSeconds > 0) {
            handler.postDelayed(maxTimeCheck, maxDurationSeconds * 1000L);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public int getCurrentRecordMaxAmplitude() {
        try {
            return recorder == null ? 0 : recorder.getMaxAmplitude();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Stops; a cancelled recording is deleted and reported as cancelled, else as a success with its length. */
    public void completeRecord(boolean cancel) {
        if (!recording) {
            return;
        }
        long length = SystemClock.elapsedRealtime() - startTime;
        stop();
        if (cancel) {
            audioFile.delete();
            callback.onRecordCancel();
        } else {
            callback.onRecordSuccess(audioFile, length, recordType);
        }
    }

    /** Ends a recording that reached its time limit: kept (success) when asked, else dropped. */
    public void handleEndRecord(boolean keep, int duration) {
        if (!recording) {
            return;
        }
        stop();
        if (keep) {
            callback.onRecordSuccess(audioFile, duration, recordType);
        } else {
            audioFile.delete();
            callback.onRecordCancel();
        }
    }

    public void destroyAudioRecorder() {
        stop();
    }

    private void stop() {
        handler.removeCallbacks(maxTimeCheck);
        recording = false;
        try {
            if (recorder != null) {
                recorder.stop();
            }
        } catch (Exception ignored) {
        }
        release();
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
