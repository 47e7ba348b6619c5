/*
 * Turns a press-and-hold on the record view into a recording. Touch down creates the AudioRecorder
 * on first use with the UIKit record type and max time, keeps the screen on, starts recording and
 * stamps the start time. Moving outside the view updates the dialog's cancel state. Release or
 * touch cancel ends the recording through InputBar.finishRecording, cancelled if the finger ended
 * outside.
 */
package app.input2;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.media.record.AudioRecorder;

public final class VoiceTouchListener implements View.OnTouchListener {
    public final InputBar inputBar;

    public VoiceTouchListener(InputBar inputBar) {
        this.inputBar = inputBar;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Stops parent views from intercepting the gesture, so move and up events keep arriving at
        // this listener.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            inputBar.touchDown = true;
            if (inputBar.recorder == null) {
                UIKitOptions options = NimUIKitImpl.getOptions();
                inputBar.recorder = new AudioRecorder(inputBar.activity, options.audioRecordType, options.audioRecordMaxTime, inputBar);
            }
            inputBar.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            inputBar.recorder.startRecord();
            inputBar.recordStartTime = System.currentTimeMillis();
            inputBar.cancelled = false;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            inputBar.touchDown = false;
            boolean cancel = InputBar.isOutsideView(event, view);
            InputBar.finishRecording(inputBar, cancel);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            inputBar.touchDown = true;
            boolean cancel = InputBar.isOutsideView(event, view);
            // Only a change of the cancel state while recording reaches the dialog.
            if (inputBar.isRecording && inputBar.cancelled != cancel) {
                inputBar.cancelled = cancel;
                if (inputBar.recordDialog != null) {
                    inputBar.recordDialog.setCancel(cancel);
                }
            }
        }
        return false;
    }
}
