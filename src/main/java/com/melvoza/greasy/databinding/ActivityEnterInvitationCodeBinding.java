/*
 * Binds the invitation-code layout. inflate builds R.layout.activity_enter_invitation_code, bind
 * finds two text views, an input and a back image under the LinearLayoutCompat root, and the
 * constructor stores them.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.R;

public final class ActivityEnterInvitationCodeBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final AppCompatTextView btnSubmitInvitationCode;

    /**
     * codeInput is the only editable view this binding holds.
     */
    @NonNull
    public final AppCompatEditText codeInput;

    @NonNull
    public final AppCompatImageView ivBtnBack;

    @NonNull
    public final AppCompatTextView submitText;

    /**
     * btnSubmitInvitationCode and submitText are both AppCompatTextView, so their positions in the call must not
     * be swapped.
     */
    public ActivityEnterInvitationCodeBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull AppCompatTextView btnSubmitInvitationCode, @NonNull AppCompatEditText codeInput, @NonNull AppCompatImageView ivBtnBack, @NonNull AppCompatTextView submitText) {
        this.rootLayout = rootLayout;
        this.btnSubmitInvitationCode = btnSubmitInvitationCode;
        this.codeInput = codeInput;
        this.ivBtnBack = ivBtnBack;
        this.submitText = submitText;
    }

    /**
     * getRoot returns rootLayout, the rootView bind was given.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * Delegates with a null parent and no attach.
     */
    @NonNull
    public static ActivityEnterInvitationCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached, then adds the root to parent when attachToParent is true. parent must be
     * non-null in that case.
     */
    @NonNull
    public static ActivityEnterInvitationCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_enter_invitation_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike the bindings that reuse tvSendSmsCode, btnSubmitInvitationCode and submitText come
     * from separate ids, so they are two distinct views. The root must cast to LinearLayoutCompat.
     */
    @NonNull
    public static ActivityEnterInvitationCodeBinding bind(@NonNull View rootView) {
        return new ActivityEnterInvitationCodeBinding((LinearLayoutCompat) rootView,
                rootView.findViewById(R.id.btnSubmitInvitationCode), rootView.findViewById(R.id.codeInput),
                rootView.findViewById(R.id.ivBtnBack), rootView.findViewById(R.id.submitText));
    }
}
