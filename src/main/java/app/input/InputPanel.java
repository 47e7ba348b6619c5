/*
 * Runs a chat input bar with three modes: typed text with a send button, an emoticon picker, and
 * hold-to-talk voice recording. The constructor looks up the views inside the given panel,
 * attaches one shared click listener to the four buttons and the helper listeners to the text
 * field and talk button, then refreshes the send button. Typed text reaches the host through
 * callback.sendMessage from the send click; audio starts in VoiceTouchListener, comes back through
 * the IAudioRecordCallback methods here, and leaves as an audio message from onRecordSuccess.
 * While a recording runs, AmplitudeThread polls the recorder on its own thread and posts dialog
 * updates through handler, so recordActive and recordDialog are volatile. Delayed keyboard and
 * picker tasks also go through handler, and hideKeyboard and hideEmoticonPanel cancel them.
 */
package app.input;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.melvoza.greasy.persistence.entity.WLSMessage;
import com.melvoza.greasy.ui.dialog.PermissionBeforeTipDialog;
import com.melvoza.greasy.ui.dynamic.activity.ActivityResultConsumer;
import com.melvoza.greasy.util.ApplyPermissionUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.dialog.AudioRecordingTimeIsTooShortTip;
import com.netease.nim.uikit.common.ui.dialog.LongPressRecordDialog;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;

public final class InputPanel implements IEmoticonSelectedListener, IAudioRecordCallback {

    public final FragmentActivity activity;

    public final InputPanelCallback callback;

    /**
     * Created with no looper argument, so it is bound to the thread that builds the panel; delayed
     * UI tasks and every AmplitudeThread dialog update are posted through it.
     */
    public final Handler handler;

    public View extraButtonArea;

    public View keyboardButton;

    public View voiceButton;

    public View expandButton;

    public View sendButton;

    public EditText editText;

    public AppCompatTextView holdToTalkText;

    public EmoticonPickerView emoticonPicker;

    /**
     * Set by VoiceTouchListener right after startRecord on touch-down; AmplitudeThread measures
     * elapsed recording time from it.
     */
    public long recordStartTime;

    /**
     * Created lazily by VoiceTouchListener on the first press, with this panel as its callback,
     * and reused for later recordings.
     */
    public AudioRecorder recorder;

    /**
     * True from onRecordStart until finishRecording; VoiceTouchListener tracks cancel state only
     * while it is set, and onRecordFail shows its toast only then.
     */
    public boolean isRecording = false;

    /**
     * Whether the finger was last seen outside the talk button; reset on each press and flipped by
     * VoiceTouchListener on moves.
     */
    public boolean isCancelled = false;

    /**
     * If the finger has already lifted when onRecordStart arrives, this is false and no dialog or
     * polling thread is started.
     */
    public boolean isTouching = false;

    /**
     * Cleared on the UI side to stop AmplitudeThread, which reads it once per 300 ms loop.
     */
    public volatile boolean recordActive = true;

    /**
     * Read by AmplitudeThread; once it is null the thread ends at its next check.
     */
    public volatile LongPressRecordDialog recordDialog;

    /**
     * Limits the countdown vibration to once per recording; onRecordStart sets it back to true.
     */
    public boolean shouldVibrate = true;

    public AmplitudeThread amplitudeThread;

    /**
     * One listener serves the keyboard, send, voice and expand buttons, choosing the action by
     * comparing the clicked view's identity.
     */
    private final View.OnClickListener clickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == keyboardButton) {
                        switchToText(InputPanel.this);
                    } else if (v == sendButton) {
                        // Sends the typed text, or the hint when the text is empty; with both
                        // empty nothing happens. Example: text "" and hint "hi" sends "hi".
                        String message = editText.getText().toString();
                        String hint = editText.getHint().toString();
                        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(hint)) {
                            return;
                        }
                        // The box is cleared only when the host accepts the message, so refused
                        // text stays for another try.
                        if (callback.sendMessage(
                                WLSMessage.createTextMessage(
                                        TextUtils.isEmpty(message) ? hint : message))) {
                            resetInput(true);
                        }
                    } else if (v == voiceButton) {
                        requestRecordPermission();
                    } else if (v == expandButton) {
                        // Any picker state other than GONE counts as open, so this click closes
                        // the picker and asks the host to collapse.
                        if (emoticonPicker != null
                                && emoticonPicker.getVisibility() != View.GONE) {
                            hideEmoticonPanel();
                            callback.shouldCollapseInputPanel();
                        } else {
                            // Opening the picker hides the keyboard first, then forces text mode
                            // so the picker shows alongside the field, not the talk button.
                            hideKeyboard();
                            holdToTalkText.setVisibility(View.GONE);
                            editText.setVisibility(View.VISIBLE);
                            keyboardButton.setVisibility(View.VISIBLE);
                            voiceButton.setVisibility(View.GONE);
                            editText.requestFocus();
                            // The task sets the picker visible again after 500 ms;
                            // hideEmoticonPanel removes it, so a close within that window is not
                            // undone.
                            handler.postDelayed(showPanelTask, 500);
                            emoticonPicker.setVisibility(View.VISIBLE);
                            emoticonPicker.show(InputPanel.this);
                            callback.onInputPanelExpand();
                        }
                    }
                }
            };

    public final Runnable showPanelTask =
            new Runnable() {

                @Override
                public final void run() {
                    emoticonPicker.setVisibility(View.VISIBLE);
                }
            };

    /**
     * Posted by switchToText with a 200 ms delay and removed by hideKeyboard, so a hide issued
     * before it runs keeps the keyboard closed.
     */
    public final Runnable showKeyboardTask =
            new Runnable() {

                @Override
                public final void run() {
                    editText.requestFocus();
                    // The cursor jumps to the end only on the first show after hideKeyboard, which
                    // cleared the flag; later shows keep the cursor where it is.
                    if (!isKeyboardRequested) {
                        editText.setSelection(editText.getText().length());
                        isKeyboardRequested = true;
                    }
                    InputMethodManager imm =
                            (InputMethodManager)
                                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                    callback.onInputPanelExpand();
                }
            };

    public InputPanel(
            FragmentActivity activity,
            LinearLayout panel,
            InputPanelCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.handler = new Handler();
        LinearLayout view = (LinearLayout) panel.findViewById(R.id.message_panel_root);
        extraButtonArea = panel.findViewById(R.id.message_panel_extra);
        keyboardButton = panel.findViewById(R.id.message_change_to_keyboard);
        voiceButton = panel.findViewById(R.id.message_change_to_voice);
        expandButton = panel.findViewById(R.id.message_expand);
        sendButton = panel.findViewById(R.id.message_send);
        editText = (EditText) panel.findViewById(R.id.message_input_text);
        holdToTalkText = (AppCompatTextView) panel.findViewById(R.id.message_hold_to_talk);
        // VoiceTouchListener returns false, so the view's own clickable handling must consume
        // touch-down for move and up events to keep arriving.
        holdToTalkText.setFocusable(true);
        holdToTalkText.setClickable(true);
        holdToTalkText.setLongClickable(true);
        emoticonPicker = (EmoticonPickerView) panel.findViewById(R.id.message_emoji);
        // The panel starts in text mode: keyboard button hidden, voice button shown.
        keyboardButton.setVisibility(View.GONE);
        voiceButton.setVisibility(View.VISIBLE);
        ((FrameLayout) panel.findViewById(R.id.message_audio_container)).setVisibility(View.VISIBLE);
        keyboardButton.setOnClickListener(clickListener);
        voiceButton.setOnClickListener(clickListener);
        expandButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        editText.setInputType(131073);
        editText.setOnTouchListener(new ExpandTouchListener(this));
        editText.setOnFocusChangeListener(new InputFocusListener(this));
        editText.addTextChangedListener(new InputTextWatcher(this));
        holdToTalkText.setOnTouchListener(new VoiceTouchListener(this));
        // With false the text is kept; this only sets the send button's initial enabled state.
        resetInput(false);
    }

    /**
     * Used by the keyboard button and by ExpandTouchListener on touch-down; the keyboard itself
     * comes 200 ms later through showKeyboardTask.
     */
    public static void switchToText(InputPanel inputPanel) {
        inputPanel.hideEmoticonPanel();
        inputPanel.holdToTalkText.setVisibility(View.GONE);
        inputPanel.editText.setVisibility(View.VISIBLE);
        inputPanel.keyboardButton.setVisibility(View.GONE);
        inputPanel.voiceButton.setVisibility(View.VISIBLE);
        inputPanel.extraButtonArea.setVisibility(View.VISIBLE);
        inputPanel.handler.postDelayed(inputPanel.showKeyboardTask, 200L);
    }

    public final void updateSendButton(EditText editText) {
        // Enabled only when the text is still non-empty after StringUtil.removeBlanks and the
        // field has focus; losing focus always disables it.
        if (TextUtils.isEmpty(StringUtil.removeBlanks(editText.getText().toString()))
                || !editText.hasFocus()) {
            sendButton.setEnabled(false);
        } else {
            sendButton.setEnabled(true);
        }
    }

    public final void hideEmoticonPanel() {
        // The pending delayed show is removed first, so a scheduled task cannot bring the picker
        // back after it is hidden.
        handler.removeCallbacks(showPanelTask);
        if (emoticonPicker != null) {
            emoticonPicker.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the keyboard and the emoticon panel (the detail screen calls it when it pauses).
     */
    public final void collapse(boolean immediately) {
        hideKeyboard();
        hideEmoticonPanel();
    }

    public boolean isKeyboardRequested = true;

    public final void hideKeyboard() {
        // Clearing the flag makes the next showKeyboardTask move the cursor to the end; clearing
        // focus then disables send through InputFocusListener.
        isKeyboardRequested = false;
        handler.removeCallbacks(showKeyboardTask);
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }

    // Outside means left or right of the view, or more than 40px above its top edge.
    public static boolean isOutsideView(MotionEvent event, View view) {
        // Sliding below the view never counts. Example: view at screen x=100, y=500, width 200:
        // rawX 310 is outside, rawY 470 (30 above) is inside, rawY 450 is outside.
        int[] oLoc = new int[2];
        view.getLocationOnScreen(oLoc);
        if ((event.getRawX() < oLoc[0])
                || (event.getRawX() > oLoc[0] + view.getWidth())) {
            return true;
        }
        return event.getRawY() < oLoc[1] - 40;
    }

    /**
     * Called when the finger lifts or the gesture is cancelled, with true when released outside
     * the talk button, which makes completeRecord cancel.
     */
    public final void finishRecording(boolean isCancelled) {
        isRecording = false;
        // Passing 0 under the keep-screen-on mask clears the flag that VoiceTouchListener set on
        // press.
        activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        recorder.completeRecord(isCancelled);
        holdToTalkText.setText(2131886594);
        holdToTalkText.setBackgroundResource(2131231830);
        // AmplitudeThread sees this at its next loop, at most about 300 ms later, and returns; the
        // dialog is dismissed and cleared right after.
        recordActive = false;
        if (amplitudeThread != null) {
            amplitudeThread = null;
        }
        if (recordDialog != null) {
            recordDialog.dismiss();
            recordDialog = null;
        }
    }

    /**
     * With true, clears both text and hint after a send; the send button is refreshed in either
     * case.
     */
    public final void resetInput(boolean isSent) {
        if (isSent) {
            editText.setText("");
            editText.setHint("");
        }
        updateSendButton(editText);
    }

    @Override
    public final void onEmojiSelected(String key) {
        Editable mEditable = editText.getText();
        // The delete key is sent as a key-down event, so the field removes text before the cursor
        // as a hardware backspace would.
        if (key.equals("/DEL")) {
            editText.dispatchKeyEvent(
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            return;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // A negative selection start or end, meaning no cursor, becomes 0.
        start = (start < 0) ? 0 : start;
        end = (end < 0) ? 0 : end;
        // Replaces the selection with the emoticon code, or inserts it at the cursor when start
        // equals end; InputTextWatcher then renders it and enforces the length limit.
        mEditable.replace(start, end, key);
    }

    @Override
    public final void onStickerSelected(String category, String sticker) {}

    public final void requestRecordPermission() {
        ApplyPermissionUtil helper = new ApplyPermissionUtil();
        // Asks for RECORD_AUDIO with an explanatory tip dialog; the final lambda builds an
        // application-details settings intent with a package URI for this app.
        helper.requestPermissions(
                activity,
                new String[] {Manifest.permission.RECORD_AUDIO},
                new PermissionBeforeTipDialog.PermissionBean[] {
                    new PermissionBeforeTipDialog.PermissionBean(
                            activity.getString(R.string.permission_audio_record_name),
                            activity.getString(R.string.permission_audio_record_desc),
                            0)
                },
                activity.getString(R.string.permission_audio_record_tip),
                new ActivityResultConsumer(this, 1),
                () -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(
                            Uri.fromParts(
                                    "package", activity.getApplicationContext().getPackageName(),
                                    null));
                    InputPanel.this.activity.startActivity(intent);
                });
    }

    /**
     * Polls the recorder about every 300 ms, feeding the dialog either an amplitude level or, in
     * the last ten seconds, a countdown.
     */
    public final class AmplitudeThread extends Thread {
        /**
         * Converts the configured limit from seconds to milliseconds; 60 becomes 60000.
         */
        public final int maxDuration = NimUIKitImpl.getOptions().audioRecordMaxTime * 1000;

        @Override
        public final void run() {
            while (true) {
                // Read once per loop into a local, so every check in the same pass uses one value.
                boolean active = recordActive;
                if (!active) {
                    return;
                }
                AudioRecorder currentRecorder = recorder;
                if (currentRecorder == null || !active) {
                    return;
                }
                int amplitude = currentRecorder.getCurrentRecordMaxAmplitude();
                // Positive values are divided by 35 and capped at 200: 3500 gives 100, 10000 gives
                // 285 then 200; zero and negatives pass through.
                amplitude = (amplitude > 0) ? (amplitude / 35) : amplitude;
                amplitude = Math.min(200, amplitude);
                long recordTime = System.currentTimeMillis() - recordStartTime;
                if (recordTime > maxDuration) {
                    // This plain thread has no looper, so the check passes and the finish and
                    // toast are posted to the handler's thread.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        handler.post(
                                () -> {
                                    finishRecording(false);
                                    ToastHelper.showToast(activity, 2131886599);
                                });
                    }
                    return;
                }
                // Whole seconds left. Example: limit 60000, elapsed 52500: 7500 / 1000 = 7, below
                // 10, so the countdown text replaces the amplitude.
                long remain = (maxDuration - recordTime) / 1000;
                // The dialog is captured once, so posted lambdas update the same instance even if
                // the field is cleared meanwhile.
                LongPressRecordDialog dialog = recordDialog;
                if (dialog == null) {
                    return;
                }
                if (remain < 10) {
                    handler.post(() -> dialog.setContent(remain + "\"秒后将结束录音"));
                    if (shouldVibrate) {
                        shouldVibrate = false;
                        try {
                            Vibrator vibrator =
                                    (Vibrator)
                                            activity.getSystemService(
                                                    Context.VIBRATOR_SERVICE);
                            if (vibrator != null) {
                                // Vibrates for 500 ms once; any failure is only printed.
                                vibrator.vibrate(500);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A final copy so the posted lambda captures this pass's level.
                    final int level = amplitude;
                    handler.post(() -> dialog.setAmplitude(level));
                }
                // Interruption is only logged; the loop ends only through recordActive, a null
                // recorder, a null dialog or the time limit.
                try {
                    sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onRecordReady() {}

    @Override
    public final void onRecordStart(File audioFile, RecordType recordType) {
        // Set even when the finger has already lifted, so onRecordFail can still report a failure.
        isRecording = true;
        if (!isTouching) {
            return;
        }
        holdToTalkText.setText(2131886595);
        holdToTalkText.setBackgroundResource(2131231830);
        if (recordDialog != null) {
            // A dialog left from an earlier recording is told setCancel(false) before a new dialog
            // replaces it.
            recordDialog.setCancel(false);
        }
        // recordActive is set before the thread starts so its first loop does not exit at once.
        recordActive = true;
        shouldVibrate = true;
        recordDialog = LongPressRecordDialog.newInstance(activity);
        recordDialog.show();
        amplitudeThread = new AmplitudeThread();
        amplitudeThread.start();
    }

    @Override
    public final void onRecordSuccess(
            File audioFile, long audioLength, RecordType recordType) {
        // Recordings shorter than 1500 (for example 1200) show the too-short tip and send nothing.
        if (audioLength < 1500L) {
            AudioRecordingTimeIsTooShortTip.show(activity);
            return;
        }
        WLSMessage message = WLSMessage.createAudioMessage(audioFile, audioLength);
        callback.sendMessage(message);
    }

    @Override
    public final void onRecordFail() {
        // Failures arriving after finishRecording, which clears isRecording, show no toast.
        if (isRecording) {
            ToastHelper.showToast(activity, 2131886599);
        }
    }

    @Override
    public final void onRecordCancel() {}

    @Override
    public final void onRecordReachedMaxTime(int maxTime) {
        // Stops the polling thread and closes the dialog before passing the end of recording on to
        // the recorder.
        recordActive = false;
        if (amplitudeThread != null) {
            amplitudeThread = null;
        }
        if (recordDialog != null) {
            recordDialog.dismiss();
            recordDialog = null;
        }
        recorder.handleEndRecord(true, maxTime);
    }
}
