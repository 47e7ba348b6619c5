/*
 * Drives a chat input panel that switches between a text field, an emoticon picker and a
 * hold-to-talk record view, and passes finished text and audio messages to an InputActionListener.
 * The constructor binds the views and attaches the helper listeners, which read and write this
 * object's public fields. VoiceTouchListener starts the AudioRecorder, onRecordStart opens the
 * dialog and starts RecordTimerThread, and finishRecording or the max-time path stops it.
 * recordValid is the shared flag that ends the timer loop, and UI changes from the timer thread go
 * through handler.
 */
package app.input2;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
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

import com.melvoza.greasy.R;
import com.melvoza.greasy.persistence.entity.WLSMessage;
import com.melvoza.greasy.util.LaunchUtils;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.dialog.AudioRecordingTimeIsTooShortTip;
import com.netease.nim.uikit.common.ui.dialog.ConfirmCallback;
import com.netease.nim.uikit.common.ui.dialog.LongPressRecordDialog;
import com.netease.nim.uikit.common.ui.dialog.NoPermissionTipDialog;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 输入面板实现的主类
 */
public final class InputBar implements IEmoticonSelectedListener, IAudioRecordCallback {
    /**
     * Shown while the user holds to record. It is created in onRecordStart and set back to null
     * whenever it is dismissed, so null means no recording dialog is up.
     */
    public LongPressRecordDialog recordDialog;

    public final FragmentActivity activity;
    public final InputActionListener listener;
    public final Handler handler;
    public AudioRecorder recorder;

    /**
     * Set true in onRecordStart and false in finishRecording; onRecordFail shows its toast only
     * while this is true.
     */
    public boolean isRecording = false;
    /**
     * Last cancel state passed to the dialog during ACTION_MOVE, so setCancel is called only when
     * that state flips.
     */
    public boolean cancelled = false;
    /**
     * True while a finger is on recordTextView; onRecordStart skips the dialog and timer if the
     * finger was already lifted.
     */
    public boolean touchDown = false;
    /**
     * Cleared by hideKeyboard so that the next ShowKeyboardTask moves the cursor to the end once.
     */
    public boolean selectionReady = true;

    public EmoticonPickerView emoticonPicker;

    public View voiceSwitchButton;
    public View textSwitchButton;
    public View sendButton;
    public AppCompatTextView recordTextView;
    public EditText editText;
    public View voiceButton;
    public View emojiToggleButton;

    public final ShowPanelTask showPanelTask = new ShowPanelTask();
    public final ShowKeyboardTask showKeyboardTask = new ShowKeyboardTask();

    /*
     录音时间过程处理
    */
    public RecordTimerThread recordTimer;

    /**
     * Set by VoiceTouchListener right after startRecord; RecordTimerThread measures elapsed time
     * from it.
     */
    public long recordStartTime = 0;
    /**
     * Volatile because RecordTimerThread reads it in its loop while the main thread clears it to
     * stop that loop.
     */
    public volatile boolean recordValid = true;
    public boolean shouldVibrate = true;  //同一次录音，只振动一下

    /**
     * Starts with the text switch hidden and the voice button shown. The no-argument Handler binds
     * to the looper of the thread that builds this object, so the timer thread's posted UI updates
     * run there.
     */
    public InputBar(FragmentActivity activity, LinearLayout inputPanel, InputActionListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.handler = new Handler();

        /**
         * view - IDs
         */
        LinearLayout textToolbar = inputPanel.findViewById(R.id.textToolbar);
        voiceSwitchButton = inputPanel.findViewById(R.id.voiceSwitchButton);
        textSwitchButton = inputPanel.findViewById(R.id.textSwitchButton);
        voiceButton = inputPanel.findViewById(R.id.voiceButton);
        emojiToggleButton = inputPanel.findViewById(R.id.emojiToggleButton);
        sendButton = inputPanel.findViewById(R.id.sendButton);
        editText = inputPanel.findViewById(R.id.textEditText);
        recordTextView = inputPanel.findViewById(R.id.audioRecord);
        recordTextView.setFocusable(true);
        recordTextView.setClickable(true);
        recordTextView.setLongClickable(true);
        emoticonPicker = inputPanel.findViewById(R.id.emoticonPicker);

        /**
         * init
         */
        textSwitchButton.setVisibility(View.GONE);
        voiceButton.setVisibility(View.VISIBLE);
        FrameLayout layoutCompactAssoc = inputPanel.findViewById(R.id.layoutCompactAssoc);
        layoutCompactAssoc.setVisibility(View.VISIBLE);

        textSwitchButton.setOnClickListener(onAction);
        voiceButton.setOnClickListener(onAction);
        emojiToggleButton.setOnClickListener(onAction);
        sendButton.setOnClickListener(onAction);

        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setOnTouchListener(new PanelTouchListener(this));
        editText.setOnFocusChangeListener(new InputFocusListener(this));
        editText.addTextChangedListener(new EmojiTextWatcher(this));
        recordTextView.setOnTouchListener(new VoiceTouchListener(this));
        // Sets the initial send button state; with empty text the button starts disabled.
        updateSendButton(editText);
    }

    /**
     * Ends a recording on finger release or touch cancel. It passes cancel to completeRecord,
     * resets the record view, dismisses the dialog, and clears recordValid so the timer thread
     * leaves its loop on its next check.
     */
    public static void finishRecording(InputBar inputBar, boolean cancel) {
        inputBar.isRecording = false;
        // Clears the keep-screen-on flag that VoiceTouchListener set on touch down.
        inputBar.activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        inputBar.recorder.completeRecord(cancel);
        inputBar.recordTextView.setText(R.string.record_audio);
        inputBar.recordTextView.setBackgroundResource(R.drawable.nim_message_input_edittext_box);
        inputBar.recordValid = false;
        if (inputBar.recordTimer != null) {
            inputBar.recordTimer = null;
        }
        if (inputBar.recordDialog != null) {
            inputBar.recordDialog.dismiss();
            inputBar.recordDialog = null;
        }
    }

    /**
     * Builds a bold 16dp title and a 13dp summary separated by a newline. It shows them in a
     * dialog whose confirm action opens this app's system settings page, where the microphone
     * permission can be granted.
     */
    public static void showPermissionDialog(InputBar inputBar) {
        SpannableStringBuilder spStr = new SpannableStringBuilder();
        String text = "启用录音访问权限";
        spStr.append(text, new StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new AbsoluteSizeSpan(16, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.append("\n");
        String summary = "开启录音访问权限后，你才能给TA发送语音信息哦~";
        spStr.append(summary);
        spStr.setSpan(new AbsoluteSizeSpan(13, true), text.length(), 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        NoPermissionTipDialog.newInstance(inputBar.activity, spStr, new ConfirmCallback() {
            @Override
            public boolean doOk() {
                LaunchUtils.launchAppDetailsSetting(inputBar.activity);
                return true;
            }
        }).show();
    }

    /**
     * Posted 500 ms after the emoji toggle. hideEmoticonPicker removes it, so a pending show
     * cannot reopen a picker that was just hidden.
     */
    private final class ShowPanelTask implements Runnable {
        @Override
        public void run() {
            emoticonPicker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posted 200 ms after showTextInput and removed by hideKeyboard. It focuses the field, moves
     * the cursor to the end once after a hideKeyboard, shows the soft keyboard and tells the
     * listener the panel expanded.
     */
    private final class ShowKeyboardTask implements Runnable {
        @Override
        public void run() {
            EditText editText = InputBar.this.editText;
            editText.requestFocus();
            if (!selectionReady) {
                editText.setSelection(editText.getText().length());
                selectionReady = true;
            }
            InputMethodManager imm = (InputMethodManager) InputBar.this.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
            listener.onInputPanelExpand();
        }
    }

    /**
     * Polls the recorder every 300 ms while recordValid is true. It feeds the amplitude to the
     * dialog, switches to a countdown in the last 10 seconds and ends the recording once
     * maxDuration passes. It runs off the main thread, so every view change is posted through
     * handler.
     */
    public final class RecordTimerThread extends Thread {
        /**
         * audioRecordMaxTime is in seconds; for example, 60 gives 60000 ms.
         */
        private final int maxDuration = NimUIKitImpl.getOptions().audioRecordMaxTime * 1000;

        @Override
        public void run() {
            while (recordValid) {
                if (recorder != null && recordValid) {
                    long curTime = System.currentTimeMillis();
                    int amplitude = recorder.getCurrentRecordMaxAmplitude();
                    if (amplitude > 0) {
                        // Scales the raw amplitude to at most 200: 3500 gives 100, while 10000
                        // gives 285, which is capped at 200. Zero or negative values pass through
                        // unchanged.
                        int value = amplitude / 35;
                        amplitude = Math.min(200, value);
                    }
                    final long duration = curTime - recordStartTime;
                    // Past the limit, the same teardown as onRecordReachedMaxTime runs on the main
                    // thread with the elapsed milliseconds as the length, and the loop ends.
                    if (duration > maxDuration) {
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            handler.post(() -> {
                                recordValid = false;
                                if (recordTimer != null) {
                                    recordTimer = null;
                                }
                                if (recordDialog != null) {
                                    recordDialog.dismiss();
                                    recordDialog = null;
                                }
                                recorder.handleEndRecord(true, (int) (duration));
                            });
                        }
                        break;
                    }
                    // Integer division truncates. With a 60000 ms limit and 52500 ms elapsed,
                    // remainTime is 7, so the countdown is shown instead of the amplitude.
                    long remainTime = (maxDuration - duration) / 1000;
                    if (remainTime < 10) {
                        handler.post(() -> {
                            if (recordDialog != null) {
                                recordDialog.setContent(remainTime + "\"秒后将结束录音");
                            }
                        });
                        // shouldVibrate is reset in onRecordStart, so each recording vibrates once
                        // when its countdown begins.
                        if (shouldVibrate) {
                            shouldVibrate = false;
                            try {
                                Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
                                if (vibrator != null) {
                                    vibrator.vibrate(500);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        final int level = amplitude;
                        handler.post(() -> {
                            if (recordDialog != null) {
                                recordDialog.setAmplitude(level);
                            }
                        });
                    }
                    //每300ms判断是否超时，更新录音振幅
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    break;
                }
            }
        }
    };

    /**
     * One click handler for the text switch, send, voice and emoji buttons, matched by view
     * identity.
     */
    private final View.OnClickListener onAction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == textSwitchButton) {
                showTextInput(InputBar.this);
                return;
            }
            if (v == sendButton) {
                String text = editText.getText().toString();
                String hint = editText.getHint().toString();
                // If the field is empty, the hint text is sent instead, and nothing is sent when
                // both are empty. The input is cleared only if the listener returns true.
                if (!TextUtils.isEmpty(text) || !TextUtils.isEmpty(hint)) {
                    WLSMessage message = WLSMessage.createTextMessage(TextUtils.isEmpty(text) ? hint : text);
                    boolean sent = listener.sendMessage(message);
                    if (sent) {
                        clearInput(true);
                    }
                }
                return;
            }
            if (v == voiceButton) {
                // Recording mode is entered only from PermissionCallback, after RECORD_AUDIO is
                // granted.
                new RxPermissions(activity)
                        .requestEachCombined(Manifest.permission.RECORD_AUDIO)
                        .subscribe(new PermissionCallback(InputBar.this));
                return;
            }
            if (v == emojiToggleButton) {
                // A missing or GONE picker counts as hidden, so the click opens it; otherwise the
                // click closes it and asks the listener to collapse the panel.
                boolean isHide = emoticonPicker == null || emoticonPicker.getVisibility() == View.GONE;
                if (!isHide) {
                    hideEmoticonPicker();
                    listener.shouldCollapseInputPanel();
                } else {
                    hideKeyboard();
                    recordTextView.setVisibility(View.GONE);
                    editText.setVisibility(View.VISIBLE);
                    textSwitchButton.setVisibility(View.VISIBLE);
                    voiceButton.setVisibility(View.GONE);
                    editText.requestFocus();
                    // The picker is shown at once, and showPanelTask sets it visible again 500 ms
                    // later unless hideEmoticonPicker cancels it first.
                    handler.postDelayed(showPanelTask, 500);
                    emoticonPicker.setVisibility(View.VISIBLE);
                    emoticonPicker.show(InputBar.this);
                    listener.onInputPanelExpand();
                }
            }
        }
    };

    /**
     * Enables sending only when the text still has characters after StringUtil.removeBlanks and
     * the field has focus. It is called after each edit, on each focus change, from clearInput and
     * at construction.
     */
    public final void updateSendButton(EditText editText) {
        boolean isEmpty = TextUtils.isEmpty(StringUtil.removeBlanks(editText.getText().toString()));
        if (!isEmpty && editText.hasFocus()) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = editText.getText();
        // The "/DEL" key dispatches a delete key event, so it removes text the same way the
        // keyboard's delete key does.
        if (key.equals("/DEL")) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            // Any other key text replaces the current selection or is inserted at the cursor. A
            // negative start, as when the field has no selection, becomes 0.
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (start < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
    }

    /**
     * Switches to text mode from the text switch button or from any touch on the field. It hides
     * the picker, shows the field and the voice button, and schedules the keyboard 200 ms later.
     */
    public static void showTextInput(InputBar inputBar) {
        inputBar.hideEmoticonPicker();
        inputBar.recordTextView.setVisibility(View.GONE);
        inputBar.editText.setVisibility(View.VISIBLE);
        inputBar.textSwitchButton.setVisibility(View.GONE);
        inputBar.voiceButton.setVisibility(View.VISIBLE);
        inputBar.voiceSwitchButton.setVisibility(View.VISIBLE);
        inputBar.handler.postDelayed(inputBar.showKeyboardTask, 200L);
    }

    /**
     * Decides whether a release or move cancels recording: the touch counts as outside if it is
     * left of the view, right of it, or more than 40 px above its top, while below the view still
     * counts as inside. With the view at x 100, width 200 and top 1000, a touch at y 950 is
     * outside because 950 < 960, and y 970 is inside.
     */
    public static boolean isOutsideView(MotionEvent event, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int fromTop = 40;
        return event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth() ||
                event.getRawY() < location[1] - fromTop;
    }

    @Override
    public void onRecordReady() {
    }

    /**
     * Cancels any pending ShowKeyboardTask before hiding the keyboard, so a delayed show cannot
     * reopen it.
     */
    public final void hideKeyboard() {
        selectionReady = false;
        handler.removeCallbacks(showKeyboardTask);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }

    public final void hideEmoticonPicker() {
        handler.removeCallbacks(showPanelTask);
        if (emoticonPicker != null) {
            emoticonPicker.setVisibility(View.GONE);
        }
    }

    /**
     * Text and hint are cleared only after a successful send; the send button state is refreshed
     * either way.
     */
    public final void clearInput(boolean sent) {
        if (sent) {
            editText.setText("");
            editText.setHint("");
        }
        updateSendButton(editText);
    }

    /**
     * isRecording is set even when the finger is already up, but the dialog and timer are created
     * only while touchDown is true.
     */
    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        isRecording = true;
        if (!touchDown) {
            return;
        }
        recordTextView.setText(R.string.record_audio_end);
        recordTextView.setBackgroundResource(R.drawable.nim_message_input_edittext_box);

        if (recordDialog != null) {
            recordDialog.setCancel(false);
        }

        // Resets the flags that finishRecording or a previous countdown cleared, before a new
        // timer thread starts.
        recordValid = true;
        shouldVibrate = true;

        recordDialog = LongPressRecordDialog.newInstance(activity);
        recordDialog.show();

        recordTimer = new RecordTimerThread();
        recordTimer.start();
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        // Recordings shorter than 1500 ms are not sent; a too-short tip is shown instead.
        if (audioLength < 1500) {
            AudioRecordingTimeIsTooShortTip.show(activity);
        } else {
            WLSMessage audioMessage = WLSMessage.createAudioMessage(audioFile, audioLength);
            listener.sendMessage(audioMessage);
        }
    }

    @Override
    public void onRecordFail() {
        // A failure reported after finishRecording has cleared isRecording shows no toast.
        if (isRecording) {
            ToastHelper.showToast(activity, R.string.recording_error);
        }
    }

    @Override
    public void onRecordCancel() {
        // empty
    }

    /**
     * The same teardown as the timer thread's timeout branch, using the maxTime the recorder
     * passes in.
     */
    @Override
    public void onRecordReachedMaxTime(int maxTime) {
        recordValid = false;
        if (recordTimer != null) {
            recordTimer = null;
        }
        if (recordDialog != null) {
            recordDialog.dismiss();
            recordDialog = null;
        }
        recorder.handleEndRecord(true, maxTime);
    }
}
