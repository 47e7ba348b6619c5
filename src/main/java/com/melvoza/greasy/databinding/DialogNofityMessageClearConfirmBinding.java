/*
 * Binds R.layout.dialog_nofity_message_clear_confirm: a CardView root with a cancel text, an ok
 * text and a message text. The inflate overloads load the layout and pass its root to bind. bind
 * looks up each child with findViewById and hands the results straight to the constructor, with no
 * check in between.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.R;

public final class DialogNofityMessageClearConfirmBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final AppCompatTextView tvBtnCancel;

    @NonNull
    public final AppCompatTextView tvBtnOk;

    @NonNull
    public final AppCompatTextView messageText;

    /**
     * tvBtnCancel and tvBtnOk have the same type and sit side by side. Passing them in the
     * wrong order compiles and swaps the two buttons.
     */
    public DialogNofityMessageClearConfirmBinding(@NonNull CardView rootView,
                                                  @NonNull AppCompatTextView tvBtnCancel,
                                                  @NonNull AppCompatTextView tvBtnOk,
                                                  @NonNull AppCompatTextView messageText) {
        this.rootView = rootView;
        this.tvBtnCancel = tvBtnCancel;
        this.tvBtnOk = tvBtnOk;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

    /**
     * Passes a null parent, so the root gets no parent-derived layout params and is returned
     * unattached.
     */
    @NonNull
    public static DialogNofityMessageClearConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNofityMessageClearConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so the inflater returns the card root that
        // bind casts. The addView below does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_nofity_message_clear_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike the find-based bindings in this package, a child whose id is absent reaches the
     * constructor as the null that findViewById returns, and no exception is raised here. The root
     * must be a CardView for the cast to pass.
     */
    @NonNull
    public static DialogNofityMessageClearConfirmBinding bind(@NonNull View rootView) {
        return new DialogNofityMessageClearConfirmBinding((CardView) rootView,
                rootView.findViewById(R.id.tvBtnCancel), rootView.findViewById(R.id.tvBtnOk),
                rootView.findViewById(R.id.messageText));
    }
}
