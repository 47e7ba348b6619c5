/*
 * Binds notify_message_fragment, a ConstraintLayout root holding messageList and refreshLayout.
 * inflate inflates the layout and passes the root to bind. bind finds both children by id and
 * stores them, together with the root, in final fields.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.R;

public final class NotifyMessageFragmentBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView messageList;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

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

    @NonNull
    public static NotifyMessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is returned detached and without parent LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotifyMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False returns the ConstraintLayout root. The parent only supplies LayoutParams unless
        // attachToParent adds it below, which needs parent non-null.
        View root = inflater.inflate(R.layout.notify_message_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotifyMessageFragmentBinding bind(@NonNull View rootView) {
        // messageList must be a RecyclerView and refreshLayout a SwipeRefreshLayout. Otherwise the
        // cast applied to that argument throws ClassCastException.
        return new NotifyMessageFragmentBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.messageList), rootView.findViewById(R.id.refreshLayout));
    }
}
