/*
 * Binds the new-phone screen. inflate builds R.layout.activity_bind_new_phone, bind finds two edit
 * fields, a back image and the text views by id under the LinearLayoutCompat root, and the
 * constructor keeps the results in public fields.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ActivityBindNewPhoneBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final AppCompatEditText etMobilePhone;

    @NonNull
    public final AppCompatEditText etSmsCode;

    @NonNull
    public final AppCompatImageView ivBtnBack;

    @NonNull
    public final AppCompatTextView tvSendSmsCode;

    /** The send-code label again (tvSendSmsCode), under the name the countdown and send callback write to. */
    @NonNull
    public final AppCompatTextView submitText;

    @NonNull
    public final AppCompatTextView tvBtnOk;

    /**
     * etMobilePhone and etSmsCode are both AppCompatEditText, so swapping them compiles but crosses
     * the fields.
     */
    public ActivityBindNewPhoneBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull AppCompatEditText etMobilePhone, @NonNull AppCompatEditText etSmsCode, @NonNull AppCompatImageView ivBtnBack, @NonNull AppCompatTextView tvSendSmsCode, @NonNull AppCompatTextView submitText, @NonNull AppCompatTextView tvBtnOk) {
        this.rootLayout = rootLayout;
        this.etMobilePhone = etMobilePhone;
        this.etSmsCode = etSmsCode;
        this.ivBtnBack = ivBtnBack;
        this.tvSendSmsCode = tvSendSmsCode;
        this.submitText = submitText;
        this.tvBtnOk = tvBtnOk;
    }

    /**
     * Returns rootLayout, the view bind received as rootView.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * The one-argument form is the null-parent, no-attach case of the method below.
     */
    @NonNull
    public static ActivityBindNewPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself. When attachToParent is true the root is added with
     * addView afterwards, so parent must then be non-null; a null parent with false gives a root
     * without container layout params.
     */
    @NonNull
    public static ActivityBindNewPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_bind_new_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * R.id.tvSendSmsCode is looked up for two arguments, so tvSendSmsCode and submitText hold the
     * same view, and text set through either shows in both. A root that is not a
     * LinearLayoutCompat fails the cast.
     */
    @NonNull
    public static ActivityBindNewPhoneBinding bind(@NonNull View rootView) {
        return new ActivityBindNewPhoneBinding((LinearLayoutCompat) rootView,
                rootView.findViewById(R.id.etMobilePhone),
                rootView.findViewById(R.id.etSmsCode),
                rootView.findViewById(R.id.ivBtnBack),
                rootView.findViewById(R.id.tvSendSmsCode),
                rootView.findViewById(R.id.tvSendSmsCode),
                rootView.findViewById(R.id.tvBtnOk));
    }
}
