/*
 * Holds the ten views of the activity_recharge layout: a ConstraintLayout root, a check box, a
 * LinearLayoutCompat, a product RecyclerView and six AppCompatTextView fields. Both inflate
 * overloads produce the tree and pass it to bind. bind looks up nine ids and forwards them to the
 * constructor in parameter order, and getRoot returns rootLayout.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.R;

/**
 * Binding for the recharge screen. checkbox is only a reference here, and its checked
 * state is neither read nor set.
 */
public final class ActivityRechargeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatCheckBox checkbox;
    @NonNull
    public final LinearLayoutCompat llUserPayProtocol;
    @NonNull
    public final RecyclerView productRecyclerView;
    @NonNull
    public final AppCompatTextView userPayProtocol;
    @NonNull
    public final AppCompatTextView tvBtnCancel;
    @NonNull
    public final AppCompatTextView thirdTextView;
    @NonNull
    public final AppCompatTextView fourthTextView;
    @NonNull
    public final AppCompatTextView fifthTextView;
    @NonNull
    public final AppCompatTextView tvBtnPay;

    /**
     * The six AppCompatTextView parameters share one type, so only position ties each to its
     * field. For example, the ninth argument after rootLayout always lands in tvBtnPay, whatever
     * view it is.
     */
    public ActivityRechargeBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatCheckBox checkbox,
            @NonNull LinearLayoutCompat llUserPayProtocol,
            @NonNull RecyclerView productRecyclerView,
            @NonNull AppCompatTextView userPayProtocol,
            @NonNull AppCompatTextView tvBtnCancel,
            @NonNull AppCompatTextView thirdTextView,
            @NonNull AppCompatTextView fourthTextView,
            @NonNull AppCompatTextView fifthTextView,
            @NonNull AppCompatTextView tvBtnPay
    ) {
        this.rootLayout = rootLayout;
        this.checkbox = checkbox;
        this.llUserPayProtocol = llUserPayProtocol;
        this.productRecyclerView = productRecyclerView;
        this.userPayProtocol = userPayProtocol;
        this.tvBtnCancel = tvBtnCancel;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.tvBtnPay = tvBtnPay;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are dropped and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the new ConstraintLayout rather than parent.
        View root = inflater.inflate(R.layout.activity_recharge, parent, false);
        // A true attachToParent requires a non-null parent for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRechargeBinding bind(@NonNull View rootView) {
        // The lookups are written two per line but keep the constructor's order, from checkbox
        // through tvBtnPay. Swapping any two text-view lookups would compile and misassign them.
        // The root must be a ConstraintLayout.
        return new ActivityRechargeBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.checkbox), rootView.findViewById(R.id.llUserPayProtocol),
                rootView.findViewById(R.id.productRecyclerView), rootView.findViewById(R.id.userPayProtocol),
                rootView.findViewById(R.id.tvBtnCancel), rootView.findViewById(R.id.thirdTextView),
                rootView.findViewById(R.id.fourthTextView), rootView.findViewById(R.id.fifthTextView),
                rootView.findViewById(R.id.tvBtnPay));
    }
}
