/*
 * Gathers the cancellation screen's views into final fields: the step containers clStep1 to
 * clStep4, their contents and the shared back button. inflate turns
 * R.layout.activity_cancellation_account into a view tree, and bind collects the views from it.
 * The linear root is cast directly, and the rest are found by id. One id, tvBtnReason, is looked
 * up twice, so two fields end up holding the same view.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.R;

/**
 * Views of the four cancellation steps: agreement, balance, reason and confirmation.
 */
public final class ActivityCancellationAccountBinding implements ViewBinding {

    /**
     * The outer linear layout, supplied by the cast in bind and handed back unchanged by getRoot.
     */
    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final AppCompatImageView ivBtnBack;

    @NonNull
    public final ConstraintLayout clStep1;

    @NonNull
    public final AppCompatTextView tvCancellationAgreement;

    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final AppCompatTextView tvBtnCheckBalance;

    @NonNull
    public final ConstraintLayout clStep2;

    @NonNull
    public final LinearLayoutCompat llBalance1;

    @NonNull
    public final AppCompatTextView tvRoseTotal;

    @NonNull
    public final LinearLayoutCompat llShowBalanceDesc;

    @NonNull
    public final LinearLayoutCompat llBalance2;

    @NonNull
    public final AppCompatTextView tvRoseTotal2;

    @NonNull
    public final AppCompatTextView tvBtnGiveUpBalance;

    @NonNull
    public final ConstraintLayout clStep3;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final AppCompatEditText inputEdit;

    @NonNull
    public final AppCompatTextView counterText;

    @NonNull
    public final AppCompatTextView tvBtnReason;

    /** The reason step's next button again (tvBtnReason), under the name the reason listener enables. */
    @NonNull
    public final AppCompatTextView submitButton;

    @NonNull
    public final ConstraintLayout clStep4;

    @NonNull
    public final AppCompatTextView tvBtnConfirm;

    @NonNull
    public final AppCompatTextView tvBtnFinish;

    /**
     * Stores the views without validation. Every text button is an AppCompatTextView, so a
     * reordered argument in bind would still compile but bind the wrong view to the field.
     */
    public ActivityCancellationAccountBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull AppCompatImageView ivBtnBack, @NonNull ConstraintLayout clStep1, @NonNull AppCompatTextView tvCancellationAgreement, @NonNull AppCompatCheckBox checkBox, @NonNull AppCompatTextView tvBtnCheckBalance, @NonNull ConstraintLayout clStep2, @NonNull LinearLayoutCompat llBalance1, @NonNull AppCompatTextView tvRoseTotal, @NonNull LinearLayoutCompat llShowBalanceDesc, @NonNull LinearLayoutCompat llBalance2, @NonNull AppCompatTextView tvRoseTotal2, @NonNull AppCompatTextView tvBtnGiveUpBalance, @NonNull ConstraintLayout clStep3, @NonNull RadioGroup radioGroup, @NonNull AppCompatEditText inputEdit, @NonNull AppCompatTextView counterText, @NonNull AppCompatTextView tvBtnReason, @NonNull AppCompatTextView submitButton, @NonNull ConstraintLayout clStep4, @NonNull AppCompatTextView tvBtnConfirm, @NonNull AppCompatTextView tvBtnFinish) {
        this.rootLayout = rootLayout;
        this.ivBtnBack = ivBtnBack;
        this.clStep1 = clStep1;
        this.tvCancellationAgreement = tvCancellationAgreement;
        this.checkBox = checkBox;
        this.tvBtnCheckBalance = tvBtnCheckBalance;
        this.clStep2 = clStep2;
        this.llBalance1 = llBalance1;
        this.tvRoseTotal = tvRoseTotal;
        this.llShowBalanceDesc = llShowBalanceDesc;
        this.llBalance2 = llBalance2;
        this.tvRoseTotal2 = tvRoseTotal2;
        this.tvBtnGiveUpBalance = tvBtnGiveUpBalance;
        this.clStep3 = clStep3;
        this.radioGroup = radioGroup;
        this.inputEdit = inputEdit;
        this.counterText = counterText;
        this.tvBtnReason = tvBtnReason;
        // When built by bind, this is the same object stored in tvBtnReason, so a listener or
        // enabled state set through either field is seen through the other.
        this.submitButton = submitButton;
        this.clStep4 = clStep4;
        this.tvBtnConfirm = tvBtnConfirm;
        this.tvBtnFinish = tvBtnFinish;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityCancellationAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload attaches nothing, and the caller decides where the returned root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCancellationAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate's return value as the inflated root instead of parent, and
        // parent, if given, still provides the root's layout parameters. attachToParent may only
        // be true when parent is non-null.
        View root = inflater.inflate(R.layout.activity_cancellation_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCancellationAccountBinding bind(@NonNull View rootView) {
        // Throws ClassCastException unless the root is a LinearLayoutCompat. Both lookups of
        // R.id.tvBtnReason return the first view with that id in the subtree, which is why the two
        // fields share one instance.
        return new ActivityCancellationAccountBinding((LinearLayoutCompat) rootView,
                rootView.findViewById(R.id.ivBtnBack),
                rootView.findViewById(R.id.clStep1),
                rootView.findViewById(R.id.tvCancellationAgreement),
                rootView.findViewById(R.id.checkBox),
                rootView.findViewById(R.id.tvBtnCheckBalance),
                rootView.findViewById(R.id.clStep2),
                rootView.findViewById(R.id.llBalance1),
                rootView.findViewById(R.id.tvRoseTotal),
                rootView.findViewById(R.id.llShowBalanceDesc),
                rootView.findViewById(R.id.llBalance2),
                rootView.findViewById(R.id.tvRoseTotal2),
                rootView.findViewById(R.id.tvBtnGiveUpBalance),
                rootView.findViewById(R.id.clStep3),
                rootView.findViewById(R.id.radioGroup),
                rootView.findViewById(R.id.inputEdit),
                rootView.findViewById(R.id.counterText),
                rootView.findViewById(R.id.tvBtnReason),
                rootView.findViewById(R.id.tvBtnReason),
                rootView.findViewById(R.id.clStep4),
                rootView.findViewById(R.id.tvBtnConfirm),
                rootView.findViewById(R.id.tvBtnFinish));
    }
}
