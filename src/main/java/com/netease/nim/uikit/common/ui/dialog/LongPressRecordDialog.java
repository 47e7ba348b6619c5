/*
 * Shows a full-screen, undimmed, transparent dialog that hosts a LongPressRecordView and an
 * instruction arrow. Callers create it through newInstance. They then pass in amplitude values and
 * text, and switch it between normal and cancel state with setCancel. dismiss stops the record
 * view before the dialog closes.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.view.LongPressRecordView;

public final class LongPressRecordDialog extends AppCompatDialog {

    private LongPressRecordView mRecordView;
    private AppCompatImageView mInstructArrow;

    /**
     * Quits the record view first so it stops before the window goes away; mRecordView is assigned
     * in onCreate.
     */
    @Override
    public void dismiss() {
        mRecordView.quit();
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because the requestWindowFeature call inside it must come
        // before any content is added to the window.
        initDialogWidth();

        setContentView(R.layout.long_press_record_dialog_layout);
        setCanceledOnTouchOutside(false);

        mRecordView = findViewById(R.id.lpr_rec_view);
        mInstructArrow = findViewById(R.id.iv_instruct_arrow);
        // The arrow starts in the default tint, the same one that setCancel(false) restores.
        ImageViewCompat.setImageTintList(mInstructArrow, ColorStateList.valueOf(Color.parseColor("#5AA8F2")));

    }

    private void initDialogWidth() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// 由窗口绘制系统栏背景
        window.setStatusBarColor(Color.TRANSPARENT);// 状态栏透明
        WindowManager.LayoutParams attributesLP = window.getAttributes();
        // A width and height of -1 mean MATCH_PARENT. Together with the full-screen layout flags
        // above, the dialog covers the whole screen, and a dimAmount of 0 leaves the content
        // behind it undimmed.
        attributesLP.width = -1;// 宽度
        attributesLP.height = -1;// 高度
        attributesLP.dimAmount = 0.0F;// 设置该属性减弱背景,
        window.setAttributes(attributesLP);

        // An empty ColorDrawable is transparent. With the zeroed decor padding, it removes the
        // default dialog frame so the layout reaches the window edges.
        window.setBackgroundDrawable(new ColorDrawable());
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    /**
     * Sets the arrow to the cancel tint when true and back to the default tint otherwise, then
     * passes the state to the record view. Call it only after onCreate, because both views are
     * assigned there.
     */
    public void setCancel(boolean cancel) {
        if (cancel) {
            ImageViewCompat.setImageTintList(mInstructArrow, ColorStateList.valueOf(Color.parseColor("#F85050")));
        } else {
            ImageViewCompat.setImageTintList(mInstructArrow, ColorStateList.valueOf(Color.parseColor("#5AA8F2")));
        }
        mRecordView.setCancel(cancel);
    }

    private LongPressRecordDialog(@NonNull Context context) {
        super(context);
    }

    public static LongPressRecordDialog newInstance(Context context) {
        return new LongPressRecordDialog(context);
    }


    @Override
    public void hide() {
        super.hide();

    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Passes each amplitude sample to the record view's addVoiceSize.
     */
    public void setAmplitude(int amplitude) {
        mRecordView.addVoiceSize(amplitude);
    }


    public void setContent(String content) {
        mRecordView.setContent(content);
    }
}
