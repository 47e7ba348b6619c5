/*
 * Binds the cp-history screen. Unlike plain lookups, every child here goes through find, which
 * throws as soon as one id is absent. inflate builds R.layout.activity_cp_history, bind resolves
 * the eight children under the ConstraintLayout root, and the constructor stores them.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.melvoza.greasy.R;

import com.melvoza.greasy.ui.view.CustomLoadingView;
import com.melvoza.greasy.ui.widget.CustomVerificationCodeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityCpHistoryBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CustomVerificationCodeView codeView;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final AppCompatImageView moreImage;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final CustomLoadingView loadingView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * backImage and moreImage share a type, so their order in the call must match the field order.
     */
    public ActivityCpHistoryBinding(@NonNull ConstraintLayout rootLayout, @NonNull CustomVerificationCodeView codeView, @NonNull AppCompatImageView backImage, @NonNull AppCompatImageView moreImage, @NonNull LinearLayout emptyLayout, @NonNull CustomLoadingView loadingView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull AppCompatTextView titleText) {
        this.rootLayout = rootLayout;
        this.codeView = codeView;
        this.backImage = backImage;
        this.moreImage = moreImage;
        this.emptyLayout = emptyLayout;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityCpHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached, then adds the root to parent when asked. attachToParent true needs a
     * non-null parent.
     */
    @NonNull
    public static ActivityCpHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_cp_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up id under rootView and returns the view typed as the caller's expected class. A null
     * result throws NullPointerException whose message ends with the id's resource name from
     * getResourceName, for example one ending in id/codeView when codeView is absent. A view of
     * the wrong class fails with ClassCastException at the call in bind.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    /**
     * Arguments are evaluated left to right, so the first absent id throws and no binding is
     * built. The root itself must be a ConstraintLayout.
     */
    @NonNull
    public static ActivityCpHistoryBinding bind(@NonNull View rootView) {
        return new ActivityCpHistoryBinding((ConstraintLayout) rootView, find(rootView, R.id.codeView), find(rootView, R.id.backImage), find(rootView, R.id.moreImage), find(rootView, R.id.emptyLayout), find(rootView, R.id.loadingView), find(rootView, R.id.recyclerView), find(rootView, R.id.refreshLayout), find(rootView, R.id.titleText));
    }
}
