/*
 * Binds the coded-lock modify layout. inflate builds
 * R.layout.activity_cp_history_coded_lock_modify, bind finds a code-entry view, a back image and
 * two text views under the LinearLayout root, and the constructor keeps them in fields.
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

/**
 * Same views as the coded-lock setting binding, but with tvCodedLockVerifyError in place of descText and
 * actionText.
 */
public final class ActivityCpHistoryCodedLockModifyBinding implements ViewBinding {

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

    /**
     * titleText and tvCodedLockVerifyError share a type, so their argument order matters.
     */
    public ActivityCpHistoryCodedLockModifyBinding(@NonNull LinearLayout rootLayout, @NonNull CustomVerificationCodeView codeView, @NonNull AppCompatImageView ivBtnBack, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView tvCodedLockVerifyError) {
        this.rootLayout = rootLayout;
        this.codeView = codeView;
        this.ivBtnBack = ivBtnBack;
        this.titleText = titleText;
        this.tvCodedLockVerifyError = tvCodedLockVerifyError;
    }

    /**
     * Returns the LinearLayout that was passed to bind as rootView.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * Shorthand for a detached inflation with no parent.
     */
    @NonNull
    public static ActivityCpHistoryCodedLockModifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated without attaching. If attachToParent is true the root is then added
     * to parent, which therefore must not be null.
     */
    @NonNull
    public static ActivityCpHistoryCodedLockModifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_cp_history_coded_lock_modify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each findViewById result goes straight into the constructor with no presence check, cast to
     * that argument's type. The root cast fails unless the layout's top view is a LinearLayout.
     */
    @NonNull
    public static ActivityCpHistoryCodedLockModifyBinding bind(@NonNull View rootView) {
        return new ActivityCpHistoryCodedLockModifyBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.codeView),
                rootView.findViewById(R.id.ivBtnBack),
                rootView.findViewById(R.id.titleText),
                rootView.findViewById(R.id.tvCodedLockVerifyError));
    }
}
