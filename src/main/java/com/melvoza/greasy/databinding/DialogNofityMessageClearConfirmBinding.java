package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class DialogNofityMessageClearConfirmBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final AppCompatTextView cancelButton;

    @NonNull
    public final AppCompatTextView confirmButton;

    @NonNull
    public final AppCompatTextView messageText;

    /**
     * cancelButton and confirmButton have the same type and sit side by side. Passing them in the
     * wrong order compiles and swaps the two buttons.
     */
    public DialogNofityMessageClearConfirmBinding(@NonNull CardView rootView,
                                                  @NonNull AppCompatTextView cancelButton,
                                                  @NonNull AppCompatTextView confirmButton,
                                                  @NonNull AppCompatTextView messageText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

}
