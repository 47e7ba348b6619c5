/*
 * Drives hold-to-talk on the talk button: a press creates the recorder if needed and starts
 * recording, moves track whether the finger has slid out, and a release or cancel finishes the
 * recording. State is shared through InputPanel fields, which the recorder callbacks in InputPanel
 * also read. A release counts as a cancel when isOutsideView says the finger is outside the
 * button.
 */
package app.input;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.common.ui.dialog.LongPressRecordDialog;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.media.record.AudioRecorder;

public final class VoiceTouchListener implements View.OnTouchListener {

    public final InputPanel inputPanel;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Stops a scrolling parent from taking over the gesture mid-recording, which would end the
        // hold early with a cancel event.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        InputPanel inputPanel = this.inputPanel;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            inputPanel.isTouching = true;
            AudioRecorder recorder = inputPanel.recorder;
            Activity activity = inputPanel.activity;
            // The recorder is built once with the panel as its callback, using the kit's
            // configured type and maximum time, and kept on the panel.
            if (recorder == null) {
                UIKitOptions options = NimUIKitImpl.getOptions();
                recorder =
                        new AudioRecorder(
                                activity,
                                options.audioRecordType,
                                options.audioRecordMaxTime,
                                inputPanel);
                inputPanel.recorder = recorder;
            }
            AudioRecorder recorder2 = inputPanel.recorder;
            // Keeps the screen on during recording; finishRecording clears the flag.
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            recorder2.startRecord();
            // Set right after starting, and AmplitudeThread measures the time limit from it.
            inputPanel.recordStartTime = System.currentTimeMillis();
            inputPanel.isCancelled = false;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            inputPanel.isTouching = false;
            // Outside at release means completeRecord gets true and the recording is cancelled
            // rather than sent.
            inputPanel.finishRecording(InputPanel.isOutsideView(event, view));
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            inputPanel.isTouching = true;
            boolean isOutsideView = InputPanel.isOutsideView(event, view);
            // Cancel state is tracked only after onRecordStart set isRecording, and the dialog is
            // told only when the state flips, not on every move.
            if (inputPanel.isRecording) {
                if (inputPanel.isCancelled != isOutsideView) {
                    inputPanel.isCancelled = isOutsideView;
                    LongPressRecordDialog dialog = inputPanel.recordDialog;
                    if (dialog != null) {
                        dialog.setCancel(isOutsideView);
                    }
                }
            }
        }
        // Returning false lets the view's own clickable handling consume the gesture so later
        // events still arrive.
        return false;
    }

    public VoiceTouchListener(InputPanel inputPanel) {
        this.inputPanel = inputPanel;
    }
}
