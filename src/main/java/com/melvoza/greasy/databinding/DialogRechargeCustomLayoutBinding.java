/*
 * Holds the views of the custom amount sheet so callers reach them by field instead of by id
 * lookup. inflate builds the layout and hands its root to bind, which looks up each child under
 * that root and passes them to the constructor; getRoot then returns that same root. Two pairs of
 * fields share one view each, so a caller may use either name of a pair. An instance holds nothing
 * but these references and comes from inflate, bind or the public constructor.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.melvoza.greasy.ui.widget.NumberPadView;

import com.melvoza.greasy.R;

/**
 * Views of the custom rose amount sheet: amount, quick amounts, balance, agreement and number pad.
 */
public final class DialogRechargeCustomLayoutBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final AppCompatImageView ivBtnHelp;

    @NonNull
    public final AppCompatImageView iconLeft;

    @NonNull
    public final AppCompatTextView tvMoney;

    /** The amount again (tvMoney), under the name CustomAmountWatcher reads. */
    @NonNull
    public final AppCompatTextView amountInput;

    @NonNull
    public final AppCompatTextView amountPreview;

    @NonNull
    public final AppCompatImageView iconRight;

    @NonNull
    public final AppCompatTextView tvBalance;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatCheckBox checkbox;

    @NonNull
    public final AppCompatTextView userPayProtocol;

    @NonNull
    public final NumberPadView numberPadView;

    /** The number pad again (its done key), under the name CustomAmountWatcher reads. */
    @NonNull
    public final NumberPadView confirmButton;

    /**
     * Stores each argument as given; nothing here checks that amountInput is tvMoney or that
     * confirmButton is numberPadView, so a caller building the binding directly can pass different
     * views and the pairs stop sharing.
     */
    public DialogRechargeCustomLayoutBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull AppCompatImageView ivBtnHelp, @NonNull AppCompatImageView iconLeft, @NonNull AppCompatTextView tvMoney, @NonNull AppCompatTextView amountInput, @NonNull AppCompatTextView amountPreview, @NonNull AppCompatImageView iconRight, @NonNull AppCompatTextView tvBalance, @NonNull RecyclerView recyclerView, @NonNull AppCompatCheckBox checkbox, @NonNull AppCompatTextView userPayProtocol, @NonNull NumberPadView numberPadView, @NonNull NumberPadView confirmButton) {
        this.rootLayout = rootLayout;
        this.ivBtnHelp = ivBtnHelp;
        this.iconLeft = iconLeft;
        this.tvMoney = tvMoney;
        this.amountInput = amountInput;
        this.amountPreview = amountPreview;
        this.iconRight = iconRight;
        this.tvBalance = tvBalance;
        this.recyclerView = recyclerView;
        this.checkbox = checkbox;
        this.userPayProtocol = userPayProtocol;
        this.numberPadView = numberPadView;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogRechargeCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRechargeCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false makes the inflater return the layout's own root, with layout params
        // taken from parent when one is given; attaching afterwards keeps bind working on that
        // root rather than on parent. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_recharge_custom_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRechargeCustomLayoutBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayoutCompat or the cast throws ClassCastException. The tvMoney
        // and numberPadView ids each appear twice, so text set through amountInput shows in
        // tvMoney, and a listener set on confirmButton lands on numberPadView.
        return new DialogRechargeCustomLayoutBinding((LinearLayoutCompat) rootView,
                rootView.findViewById(R.id.ivBtnHelp),
                rootView.findViewById(R.id.iconLeft),
                rootView.findViewById(R.id.tvMoney),
                rootView.findViewById(R.id.tvMoney),
                rootView.findViewById(R.id.amountPreview),
                rootView.findViewById(R.id.iconRight),
                rootView.findViewById(R.id.tvBalance),
                rootView.findViewById(R.id.recyclerView),
                rootView.findViewById(R.id.checkbox),
                rootView.findViewById(R.id.userPayProtocol),
                rootView.findViewById(R.id.numberPadView),
                rootView.findViewById(R.id.numberPadView));
    }
}
