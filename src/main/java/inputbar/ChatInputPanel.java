package inputbar;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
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

import com.melvoza.greasy.CardTouchListener;
import com.melvoza.greasy.persistence.entity.WLSMessage;
import com.melvoza.greasy.ui.account.dialog.CallbackRunnable;
import com.melvoza.greasy.ui.dialog.PermissionBeforeTipDialog;
import com.melvoza.greasy.util.ApplyPermissionUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.dialog.AudioRecordingTimeIsTooShortTip;
import com.netease.nim.uikit.common.ui.dialog.LongPressRecordDialog;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;

/**
 * Chat input bar: switches between typing and hold-to-talk, toggles the emoticon picker, sends
 * text through the callback and handles audio recorder events.
 */
public final class ChatInputPanel implements IEmoticonSelectedListener, IAudioRecordCallback {

    public final FragmentActivity context;
    public final MessageSendListener callback;
    public final Handler handler;

    private LinearLayout rootContainer;
    public View extraPanelButton,
            textModeButton, voiceModeButton, moreButton, sendButton;
    public EditText inputEditText;
    public AppCompatTextView voiceHoldButton;
    public EmoticonPickerView emoticonPicker;
    public long recordStartTime;
    public LongPressRecordDialog recordDialog;
    public AudioRecorder audioRecorder;
    public boolean cancelled = false, recordActive, startAllowed, vibrateArmed, inputShowAllowed;

    public HidePanelRunnable hidePanelTask;
    public final Runnable showPanelTask, showKeyboardTask;
    public RecordAmplitudeThread amplitudeThread;

    /**
     * Set in onRecordStart even when startAllowed is false; onRecordFail only shows its toast
     * while this is true.
     */
    public boolean recording = false;

    /**
     * True when the raw touch lies left or right of the view, or more than 40 px above its top;
     * touches below count as inside. With the top at y=500, rawY 470 is inside and 450 is outside.
     */
    public static boolean isTouchOutside(View mView, MotionEvent ev) {
        int[] mLoc = new int[2];
        mView.getLocationOnScreen(mLoc);
        return ev.getRawX() < mLoc[0] ||
                ev.getRawX() > (mLoc[0] + mView.getWidth()) ||
                ev.getRawY() < (mLoc[1] - 40);
    }

    public ChatInputPanel(FragmentActivity context, LinearLayout rootContainer, MessageSendListener callback) {
        inputShowAllowed = true;
        // While startAllowed is false, onRecordStart shows no dialog and starts no amplitude
        // thread.
        startAllowed = false;
        recordActive = true;
        vibrateArmed = true;
        // Posted 200 ms after the picker opens; hideEmoticonPicker removes it so a pending show
        // cannot reopen a closed picker.
        showPanelTask = new Runnable() {
            @Override
            public void run() {
                emoticonPicker.setVisibility(View.VISIBLE);
            }
        };
        showKeyboardTask = new Runnable() {
            @Override
            public void run() {
                final EditText editText = inputEditText;
                editText.requestFocus();
                // A false flag means hideKeyboard ran since the last show. The cursor then moves
                // to the end of the text and the flag resets.
                if (!inputShowAllowed) {
                    editText.setSelection(editText.getText().length());
                    inputShowAllowed = true;
                }
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
                callback.onInputPanelExpand();
            }
        };
        recordStartTime = 0;

        this.context = context;
        this.callback = callback;

        // The no-argument Handler binds to the constructing thread's Looper, so delayed tasks and
        // posts from the amplitude thread run there.
        handler = new Handler();
        retrieveViews(rootContainer);
        initViews();
    }

    /**
     * Switches the bar to typing: edit field shown, hold button hidden, voice toggle visible. The
     * keyboard opens 200 ms later.
     */
    public final void showVoiceMode() {
        hideEmoticonPicker();
        voiceHoldButton.setVisibility(View.GONE);

        inputEditText.setVisibility(View.VISIBLE);
        textModeButton.setVisibility(View.GONE);
        voiceModeButton.setVisibility(View.VISIBLE);
        extraPanelButton.setVisibility(View.VISIBLE);
        handler.postDelayed(showKeyboardTask, 200);
    }

    private void retrieveViews(LinearLayout view) {
        rootContainer = view;
        LinearLayout messageLayout = (LinearLayout) rootContainer.findViewById(2131362753);
        extraPanelButton = rootContainer.findViewById(R.id.media_bar_container);
        textModeButton = rootContainer.findViewById(R.id.textMessageActivityButton);
        voiceModeButton = rootContainer.findViewById(R.id.audioMessageActivityButton);
        moreButton = rootContainer.findViewById(R.id.emoji_button);
        sendButton = rootContainer.findViewById(R.id.messageActivitySendButton);
        inputEditText = rootContainer.findViewById(R.id.messageActivityEditText);
        voiceHoldButton = rootContainer.findViewById(R.id.audioMessageButton);
        voiceHoldButton.setFocusable(true);
        voiceHoldButton.setClickable(true);
        voiceHoldButton.setLongClickable(true);
        emoticonPicker = rootContainer.findViewById(R.id.emoticon_picker_view);
    }

    private void initViews() {
        textModeButton.setVisibility(View.GONE);
        voiceModeButton.setVisibility(View.VISIBLE);
        ((FrameLayout) rootContainer.findViewById(R.id.sticker_button)).setVisibility(View.VISIBLE);

        // 文本消息
        textModeButton.setOnClickListener(clickListener);
        // 语音
        voiceModeButton.setOnClickListener(clickListener);
        // 表情
        moreButton.setOnClickListener(clickListener);
        // 发送
        sendButton.setOnClickListener(clickListener);

        // EditText 点击和焦点
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        inputEditText.setOnTouchListener(new InputTouchListener(this));
        inputEditText.setOnFocusChangeListener(new HintFocusListener(this));

        inputEditText.addTextChangedListener(new EmoticonTextWatcher(this));

        voiceHoldButton.setOnTouchListener(new CardTouchListener(this, 1));
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == textModeButton) {
                showVoiceMode();
            } else if (view == sendButton) {
                // text message
                String inputText = inputEditText.getText().toString();
                CharSequence hint = inputEditText.getHint();

                // Nothing is sent when both text and hint are empty; an empty field with a hint
                // sends the hint.
                if (TextUtils.isEmpty(inputText) && TextUtils.isEmpty(hint)) {
                    return;
                }

                // The hint is cast to String, so any hint set on this field must be a String.
                WLSMessage message = WLSMessage.createTextMessage(TextUtils.isEmpty(inputText) ? (String) hint : inputText);
                boolean isSent = callback.sendMessage(message);
                // The input is cleared only when the callback reports success, so a failed send
                // keeps the draft.
                if (isSent) {
                    inputEditText.setText("");
                    inputEditText.setHint("");
                }
            } else if (view == voiceModeButton) {
                // Requests RECORD_AUDIO with an explanatory dialog. InputStateConsumer handles the
                // result, and OpenSettingsAction opens this app's settings page when
                // ApplyPermissionUtil runs it.
                ApplyPermissionUtil helper = new ApplyPermissionUtil();

                helper.requestPermissions(context, new String[]{Manifest.permission.RECORD_AUDIO},
                        new PermissionBeforeTipDialog.PermissionBean[]{
                                new PermissionBeforeTipDialog.PermissionBean(
                                        context.getString(R.string.permission_audio_record_name),
                                        context.getString(R.string.permission_audio_record_desc), 0
                                )
                        },
                        context.getString(R.string.permission_audio_record_tip),
                        new InputStateConsumer(ChatInputPanel.this),
                        new OpenSettingsAction(ChatInputPanel.this)
                );

            } else if (view == moreButton) {
                // Toggle: a visible picker closes. Otherwise the bar switches to typing with the
                // keyboard hidden and the picker shown.
                if (emoticonPicker != null && emoticonPicker.getVisibility() != View.GONE) {
                    hideEmoticonPicker();
                } else {
                    hideKeyboard();
                    voiceHoldButton.setVisibility(View.GONE);
                    inputEditText.setVisibility(View.VISIBLE);
                    textModeButton.setVisibility(View.VISIBLE);
                    voiceModeButton.setVisibility(View.GONE);
                    inputEditText.requestFocus();
                    // The picker is made visible now and again by the delayed task 200 ms later;
                    // hideEmoticonPicker cancels the second.
                    handler.postDelayed(showPanelTask, 200);
                    emoticonPicker.setVisibility(View.VISIBLE);
                    emoticonPicker.show(ChatInputPanel.this);
                    callback.onInputPanelExpand();
                }
            }
        }
    };

    public final void hideEmoticonPicker() {
        // Removes any pending delayed show first, so a picker closed within 200 ms of opening
        // stays closed.
        handler.removeCallbacks(showPanelTask);
        if (emoticonPicker != null) {
            emoticonPicker.setVisibility(View.GONE);
        }
    }

    public final void hideKeyboard() {

        // Cancels a pending keyboard show and marks that the next show should move the cursor to
        // the end.
        inputShowAllowed = false;
        handler.removeCallbacks(showKeyboardTask);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        inputEditText.clearFocus();
    }

    /**
     * Clears FLAG_KEEP_SCREEN_ON and completes the recording. Clearing recordActive is what ends
     * the amplitude loop; dropping the thread reference does not stop it.
     */
    public final void finishRecording(boolean maxTime) {
        recording = false;
        context.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioRecorder.completeRecord(maxTime);

        voiceHoldButton.setText(R.string.audio_record);
        voiceHoldButton.setBackgroundResource(R.drawable.nim_cancelable_audio_btn_selector);
        recordActive = false;

        if (amplitudeThread != null) {
            amplitudeThread = null;
        }

        if (recordDialog != null) {
            recordDialog.dismiss();
            recordDialog = null;
        }
    }

    @Override
    public void onEmojiSelected(String key) {
        final Editable mEditable = inputEditText.getText();
        // "/DEL" is sent as a backspace key-down event, so the EditText deletes as it would for a
        // hardware key.
        if (key.equals("/DEL")) {
            inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            // Replaces the selection with the emoticon text, or inserts at the cursor when nothing
            // is selected; a negative start or end counts as 0.
            int start = inputEditText.getSelectionStart();
            int end = inputEditText.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    @Override
    public void onStickerSelected(String s, String s1) {
        // no sticker
    }

    @Override
    public void onRecordReady() {

    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        recording = true;
        if (!startAllowed) {
            return;
        }
        voiceHoldButton.setText(R.string.audio_record_cancel_hint);
        voiceHoldButton.setBackgroundResource(R.drawable.nim_cancelable_audio_btn_selector);
        if (recordDialog != null) {
            recordDialog.setCancel(false);
        }

        // recordActive must be true before the thread starts, otherwise its loop exits at once.
        // Re-arming vibrateArmed allows one warning vibration per recording.
        recordActive = true;
        vibrateArmed = true;
        recordDialog = LongPressRecordDialog.newInstance(context);
        recordDialog.show();
        amplitudeThread = new RecordAmplitudeThread();
        amplitudeThread.start();
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        // Recordings under 1500 ms are dropped with a too-short tip instead of being sent.
        if (audioLength < 1500) {
            AudioRecordingTimeIsTooShortTip.show(context);
            return;
        }

        WLSMessage message = WLSMessage.createAudioMessage(audioFile, audioLength);
        callback.sendMessage(message);
    }

    /**
     * Polls the recorder every 300 ms while recordActive. It feeds a scaled amplitude to the
     * dialog, shows a countdown in the last 10 s, and hands the max-time end to the main thread.
     */
    public final class RecordAmplitudeThread extends Thread {

        /**
         * The panel whose recording this thread watches.
         */
        public ChatInputPanel getChatInputPanel() {
            return ChatInputPanel.this;
        }

        /**
         * audioRecordMaxTime is in seconds; 60 gives 60000 ms.
         */
        public final int maxRecordMillis = NimUIKitImpl.getOptions().audioRecordMaxTime * 1000;

        @Override
        public final void run() {
            while (recordActive) {
                AudioRecorder recorder = audioRecorder;
                // Re-checked because another thread can clear recordActive or the recorder between
                // polls.
                if (recorder == null || !recordActive) {
                    return;
                }

                int max = recorder.getCurrentRecordMaxAmplitude();
                if (max > 0) {
                    // Divides by 35 and caps at 200: 7000 gives 200, 35000 gives 1000 and is
                    // capped to 200. Non-positive readings pass unchanged.
                    max = max / 35;
                }

                max = Math.min(200, max);

                long currentTime = System.currentTimeMillis();
                // recordStartTime must hold the wall-clock start; left at 0, the limit counts as
                // passed on the first poll.
                if (currentTime - recordStartTime > maxRecordMillis) {
                    if (Looper.myLooper() != Looper.getMainLooper()) {

                        handler.post(new CallbackRunnable(this, 3));
                    }
                    return;
                }

                // Whole seconds left, truncated: 9500 ms remaining shows 9.
                final long remainMillis = (maxRecordMillis - (currentTime - recordStartTime)) / 1000;
                final int amplitude = max;
                if (remainMillis < 10) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (recordDialog != null) {
                                recordDialog.setContent(remainMillis + "\"秒后将结束录音");
                            }
                        }
                    });
                    if (vibrateArmed) {
                        vibrateArmed = false;

                        try {
                            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                            if (vibrator != null) {
                                vibrator.vibrate(500L);
                            }
                        } catch (Throwable th) {
                            // A vibration failure is only logged; the countdown continues.
                            th.printStackTrace();
                        }

                    }
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (recordDialog != null) {
                                recordDialog.setAmplitude(amplitude);
                            }
                        }
                    });
                }

                try {
                    Thread.sleep(300);
                } catch (InterruptedException ex) {
                    // An interrupt only cuts this wait short; the loop goes on while recordActive
                    // is true.
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onRecordReachedMaxTime(int maxTime) {
        // Stops the amplitude loop and closes the dialog before handing the end to the recorder.
        recordActive = false;
        if (amplitudeThread != null) {
            amplitudeThread = null;
        }

        if (recordDialog != null) {
            recordDialog.dismiss();
            recordDialog = null;
        }

        audioRecorder.handleEndRecord(true, maxTime);
    }

    @Override
    public void onRecordFail() {
        if (recording) {
            ToastHelper.showToast(context, R.string.recording_error);
        }
    }

    @Override
    public void onRecordCancel() {

    }
}
