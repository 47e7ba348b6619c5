/*
 * Shows a permission description and runs one of two RxJava Actions, depending on which view is
 * tapped. The text and actions come in through the constructor or newInstance. onCreate then
 * inflates the layout, makes the window full width and centered, wires the card to the first
 * action, and wires the cancel button to the second. Both handlers dismiss the dialog before
 * running their action.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.netease.nim.uikit.R;

import io.reactivex.functions.Action;

public class NoPermissionTipDialog extends AppCompatDialog {

    private CharSequence permissionDesc;
    /**
     * action2 stays null when the three-argument constructor is used, and secondAction checks for
     * that.
     */
    private Action action1;
    private Action action2;

    public NoPermissionTipDialog(Context context, CharSequence permissionDesc, Action action1) {
        super(context);
        this.permissionDesc = permissionDesc;
        this.action1 = action1;
    }

    public NoPermissionTipDialog(Context context, CharSequence permissionDesc, Action action1, Action action2) {
        super(context);
        this.permissionDesc = permissionDesc;
        this.action1 = action1;
        this.action2 = action2;
    }

    private void initDialogWidth() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Sets full width, content-wrapping height and center gravity. The transparent background
        // and zero decor padding leave the layout's own views to define the visible shape.
        WindowManager.LayoutParams lay = window.getAttributes();
        lay.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 高度
        lay.width = ViewGroup.LayoutParams.MATCH_PARENT;// 宽度
        lay.gravity = Gravity.CENTER;
        window.setAttributes(lay);

        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setPadding(0, 0, 0, 0);
    }




    /**
     * Dismisses first and then runs action1; Action.run is declared to throw Exception, so the
     * call is wrapped in try.
     */
    private void firstAction(View view) {
        dismiss();
        try {
            action1.run();
        } catch (Exception e) {
        }
    }

    private void secondAction(View view) {
        dismiss();
        try {
            if (action2 != null) {
                action2.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static NoPermissionTipDialog newInstance(Context context, @NonNull CharSequence permissionDesc, Action action1) {
        return new NoPermissionTipDialog(context, permissionDesc, action1);
    }

    public static NoPermissionTipDialog newInstance(Context context, @NonNull CharSequence permissionDesc, Action action1, Action action2) {
        return new NoPermissionTipDialog(context, permissionDesc, action1, action2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_permission);
        initDialogWidth();

        ((TextView) findViewById(R.id.text)).setText(permissionDesc);


        // Tapping the card runs action1, and the cancel button runs action2 if one was given.
        findViewById(R.id.card_view).setOnClickListener(this::firstAction);
        findViewById(R.id.btn_cancel).setOnClickListener(this::secondAction);

    }
}
