package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Root, list and refresh container for the notification screen, stored once and never reassigned.
 */
public final class NotifyMessageFragmentBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView messageList;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Each argument has a distinct type, so a misordered call fails to compile rather than binding
     * the wrong view.
     */
    public NotifyMessageFragmentBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull RecyclerView messageList,
                                         @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.messageList = messageList;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
