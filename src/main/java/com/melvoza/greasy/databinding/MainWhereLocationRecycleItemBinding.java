/*
 * Holds the views of main_where_location_recycle_item, which is rooted at a LinearLayoutCompat.
 * inflate inflates the layout and hands the root to bind. bind looks up five views by id and wraps
 * the view with id rv_main_message_recycle in a MainMessageIncludeRecycleItemBinding, which it
 * exposes as includeMessage. The constructor stores each argument in a final field.
 */
package com.melvoza.greasy.databinding;

import android.view.View;
import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.MarqueeTextView;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

public final class MainWhereLocationRecycleItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootView;

    /**
     * Its root and its rvMainMessageRecycle are the same RecyclerView, found beneath this layout's
     * root.
     */
    @NonNull
    public final MainMessageIncludeRecycleItemBinding includeMessage;

    @NonNull
    public final CircleImageView ivAvatar;

    @NonNull
    public final CircleImageView ivAvatarOne;

    @NonNull
    public final CircleImageView ivAvatarTwo;

    @NonNull
    public final MarqueeTextView tvTitle;

    @NonNull
    public final MarqueeTextView tvDate;

    /**
     * The three avatars share a type, as do tvTitle and tvDate. Argument order decides which
     * view each field points to, and a swap still compiles.
     */
    public MainWhereLocationRecycleItemBinding(@NonNull LinearLayoutCompat rootView,
                                        @NonNull MainMessageIncludeRecycleItemBinding includeMessage,
                                        @NonNull CircleImageView ivAvatar,
                                        @NonNull CircleImageView ivAvatarOne,
                                        @NonNull CircleImageView ivAvatarTwo,
                                        @NonNull MarqueeTextView tvTitle,
                                        @NonNull MarqueeTextView tvDate) {
        this.rootView = rootView;
        this.includeMessage = includeMessage;
        this.ivAvatar = ivAvatar;
        this.ivAvatarOne = ivAvatarOne;
        this.ivAvatarTwo = ivAvatarTwo;
        this.tvTitle = tvTitle;
        this.tvDate = tvDate;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MainWhereLocationRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the view is neither attached nor given parent LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainWhereLocationRecycleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False keeps the return value as the inflated root. The parent, if given, only shapes its
        // LayoutParams until the addView below.
        View root = inflater.inflate(R.layout.main_where_location_recycle_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainWhereLocationRecycleItemBinding bind(@NonNull View rootView) {
        // The root cast needs a LinearLayoutCompat, and the nested bind casts the
        // rv_main_message_recycle view to RecyclerView. Either mismatch throws ClassCastException
        // before the constructor runs.
        return new MainWhereLocationRecycleItemBinding((LinearLayoutCompat) rootView,
                MainMessageIncludeRecycleItemBinding.bind(rootView.findViewById(R.id.rv_main_message_recycle)),
                rootView.findViewById(R.id.iv_avatar),
                rootView.findViewById(R.id.iv_avatar_one),
                rootView.findViewById(R.id.iv_avatar_two),
                rootView.findViewById(R.id.tv_title),
                rootView.findViewById(R.id.tv_date));
    }
}
