/*
 * Binds the coded-lock setting layout. inflate builds
 * R.layout.activity_cp_history_coded_lock_setting, bind finds a code-entry view, a back image and
 * three text views under the LinearLayout root, and the constructor stores them.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.CustomVerificationCodeView;

public final class ActivityCpHistoryCodedLockSettingBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final CustomVerificationCodeView codeView;

    @NonNull
    public final AppCompatImageView ivBtnBack;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView tvCodedLockVerifyError;

    @NonNull
    public final AppCompatTextView actionText;

    /**
     * titleText, tvCodedLockVerifyError and actionText share a type, so only their position ties
     * each one to its field.
     */
    public ActivityCpHistoryCodedLockSettingBinding(@NonNull LinearLayout rootLayout, @NonNull CustomVerificationCodeView codeView, @NonNull AppCompatImageView ivBtnBack, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView tvCodedLockVerifyError, @NonNull AppCompatTextView actionText) {
        this.rootLayout = rootLayout;
        this.codeView = codeView;
        this.ivBtnBack = ivBtnBack;
        this.titleText = titleText;
        this.tvCodedLockVerifyError = tvCodedLockVerifyError;
        this.actionText = actionText;
    }

    /**
     * The view returned here is the rootView that was given to bind.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * Calls the three-argument form with a null parent and no attach.
     */
    @NonNull
    public static ActivityCpHistoryCodedLockSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached, then adds the root to parent when attachToParent is true. parent must be
     * non-null in that case.
     */
    @NonNull
    public static ActivityCpHistoryCodedLockSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_cp_history_coded_lock_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in argument order and go directly into the constructor. The root must be a
     * LinearLayout or the cast throws.
     */
    @NonNull
    public static ActivityCpHistoryCodedLockSettingBinding bind(@NonNull View rootView) {
        return new ActivityCpHistoryCodedLockSettingBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.codeView),
                rootView.findViewById(R.id.ivBtnBack),
                rootView.findViewById(R.id.titleText),
                rootView.findViewById(R.id.tvCodedLockVerifyError),
                rootView.findViewById(R.id.actionText));
    }
}
