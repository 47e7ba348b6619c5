/*
 * Binds the change-password screen. inflate builds R.layout.activity_change_password, bind finds a
 * password field, a code field, a back image and the text views by id under the ConstraintLayout
 * root, and the constructor keeps them in fields.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityChangePasswordBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatEditText etPassword;

    @NonNull
    public final AppCompatEditText etSmsCode;

    @NonNull
    public final AppCompatImageView ivBtnBack;

    @NonNull
    public final AppCompatTextView tvBtnOk;

    @NonNull
    public final AppCompatTextView hintText;

    @NonNull
    public final AppCompatTextView tvSendSmsCode;

    /** The send-code label again (tvSendSmsCode), under the name the resend timer and send callback write to. */
    @NonNull
    public final AppCompatTextView submitText;

    @NonNull
    public final AppCompatTextView forgotText;

    /**
     * Arguments are matched by position. tvBtnOk, hintText, tvSendSmsCode, submitText and
     * forgotText share a type, so the argument order alone decides which label lands in which
     * field.
     */
    public ActivityChangePasswordBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatEditText etPassword, @NonNull AppCompatEditText etSmsCode, @NonNull AppCompatImageView ivBtnBack, @NonNull AppCompatTextView tvBtnOk, @NonNull AppCompatTextView hintText, @NonNull AppCompatTextView tvSendSmsCode, @NonNull AppCompatTextView submitText, @NonNull AppCompatTextView forgotText) {
        this.rootLayout = rootLayout;
        this.etPassword = etPassword;
        this.etSmsCode = etSmsCode;
        this.ivBtnBack = ivBtnBack;
        this.tvBtnOk = tvBtnOk;
        this.hintText = hintText;
        this.tvSendSmsCode = tvSendSmsCode;
        this.submitText = submitText;
        this.forgotText = forgotText;
    }

    /**
     * getRoot hands back the same ConstraintLayout object bind was given, stored by reference.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * Equivalent to inflating with a null parent and no attach.
     */
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated detached. Attaching happens through parent.addView, which
     * requires a non-null parent when attachToParent is true.
     */
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * R.id.tvSendSmsCode is passed twice, so tvSendSmsCode and submitText are the same object. A
     * view holds one click listener, so a listener set through one field replaces a listener set
     * through the other.
     */
    @NonNull
    public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
        return new ActivityChangePasswordBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.etPassword),
                rootView.findViewById(R.id.etSmsCode),
                rootView.findViewById(R.id.ivBtnBack),
                rootView.findViewById(R.id.tvBtnOk),
                rootView.findViewById(R.id.hintText),
                rootView.findViewById(R.id.tvSendSmsCode),
                rootView.findViewById(R.id.tvSendSmsCode),
                rootView.findViewById(R.id.forgotText));
    }
}
