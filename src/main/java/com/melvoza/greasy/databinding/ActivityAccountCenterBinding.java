/*
 * Holds references to the account-centre views so the screen can reach them without repeated
 * lookups. Callers either use inflate, which builds R.layout.activity_account_center, or call bind
 * on a view that already holds that layout. Both paths end in bind, which casts the root to
 * SwipeRefreshLayout and looks up every other view by id before passing them to the constructor.
 * The fields are final, so each binding refers to one inflated tree for its whole life.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import com.melvoza.greasy.R;

/**
 * Views of the account centre; the pull-to-refresh layout is the root.
 */
public final class ActivityAccountCenterBinding implements ViewBinding {

    /**
     * This is the root itself: bind receives it as rootView without any findViewById lookup, and
     * getRoot returns it.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    @NonNull
    public final AppCompatImageView ivBtnBack;

    @NonNull
    public final AppCompatImageView ivBtnMessage;

    @NonNull
    public final CircleImageView ivAvatar;

    @NonNull
    public final AppCompatTextView tvNickname;

    @NonNull
    public final AppCompatTextView tvLabel;

    @NonNull
    public final LinearLayoutCompat llCpRelation;

    @NonNull
    public final FrameLayout flCpAvatar;

    @NonNull
    public final CircleImageView ivAvatarOne;

    @NonNull
    public final CircleImageView ivAvatarTwo;

    @NonNull
    public final AppCompatImageView ivSingle;

    @NonNull
    public final AppCompatImageView ivCpState;

    @NonNull
    public final AppCompatTextView tvCpState;

    @NonNull
    public final AppCompatTextView tvTotalRoseNum;

    @NonNull
    public final AppCompatImageView ivAssetsArrow;

    @NonNull
    public final AppCompatTextView tvTodayIncome;

    @NonNull
    public final AppCompatTextView tvObtainFreeRoseLabel;

    @NonNull
    public final AppCompatTextView tvObtainFreeRose;

    @NonNull
    public final AppCompatTextView tvPickRose;

    @NonNull
    public final AppCompatTextView tvMemberName;

    @NonNull
    public final AppCompatTextView tvUpgradeVip;

    @NonNull
    public final AppCompatTextView tvMemberValid;

    @NonNull
    public final RecyclerView rvCommon;

    @NonNull
    public final RecyclerView rvOther;

    /**
     * The constructor only stores references and checks nothing. Many parameters share a type, so
     * the order here must match the argument order in bind, or views would land in the wrong
     * fields without any compile error.
     */
    public ActivityAccountCenterBinding(@NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull NestedScrollView scrollView, @NonNull LinearLayoutCompat contentLayout, @NonNull AppCompatImageView ivBtnBack, @NonNull AppCompatImageView ivBtnMessage, @NonNull CircleImageView ivAvatar, @NonNull AppCompatTextView tvNickname, @NonNull AppCompatTextView tvLabel, @NonNull LinearLayoutCompat llCpRelation, @NonNull FrameLayout flCpAvatar, @NonNull CircleImageView ivAvatarOne, @NonNull CircleImageView ivAvatarTwo, @NonNull AppCompatImageView ivSingle, @NonNull AppCompatImageView ivCpState, @NonNull AppCompatTextView tvCpState, @NonNull AppCompatTextView tvTotalRoseNum, @NonNull AppCompatImageView ivAssetsArrow, @NonNull AppCompatTextView tvTodayIncome, @NonNull AppCompatTextView tvObtainFreeRoseLabel, @NonNull AppCompatTextView tvObtainFreeRose, @NonNull AppCompatTextView tvPickRose, @NonNull AppCompatTextView tvMemberName, @NonNull AppCompatTextView tvUpgradeVip, @NonNull AppCompatTextView tvMemberValid, @NonNull RecyclerView rvCommon, @NonNull RecyclerView rvOther) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.ivBtnBack = ivBtnBack;
        this.ivBtnMessage = ivBtnMessage;
        this.ivAvatar = ivAvatar;
        this.tvNickname = tvNickname;
        this.tvLabel = tvLabel;
        this.llCpRelation = llCpRelation;
        this.flCpAvatar = flCpAvatar;
        this.ivAvatarOne = ivAvatarOne;
        this.ivAvatarTwo = ivAvatarTwo;
        this.ivSingle = ivSingle;
        this.ivCpState = ivCpState;
        this.tvCpState = tvCpState;
        this.tvTotalRoseNum = tvTotalRoseNum;
        this.ivAssetsArrow = ivAssetsArrow;
        this.tvTodayIncome = tvTodayIncome;
        this.tvObtainFreeRoseLabel = tvObtainFreeRoseLabel;
        this.tvObtainFreeRose = tvObtainFreeRose;
        this.tvPickRose = tvPickRose;
        this.tvMemberName = tvMemberName;
        this.tvUpgradeVip = tvUpgradeVip;
        this.tvMemberValid = tvMemberValid;
        this.rvCommon = rvCommon;
        this.rvOther = rvOther;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Because the refresh layout is the outermost view, it is what gets attached when callers
        // use this root as the screen's content.
        return swipeRefreshLayout;
    }

    @NonNull
    public static ActivityAccountCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the layout_ attributes on the layout's root tag are not turned
        // into layout parameters until something adds the view later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed here so that inflate returns the layout's own root rather than parent,
        // and attaching is done by hand below; parent still supplies layout parameters if given,
        // and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_account_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so the fields point at the very views now inside parent.
        return bind(root);
    }

    @NonNull
    public static ActivityAccountCenterBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the root is not a SwipeRefreshLayout. Each lookup
        // searches rootView's subtree and takes the first view carrying that id, so every id must
        // exist under this root, and with a duplicate id the first match in the tree wins.
        return new ActivityAccountCenterBinding((SwipeRefreshLayout) rootView,
                rootView.findViewById(R.id.scrollView),
                rootView.findViewById(R.id.contentLayout),
                rootView.findViewById(R.id.ivBtnBack),
                rootView.findViewById(R.id.ivBtnMessage),
                rootView.findViewById(R.id.ivAvatar),
                rootView.findViewById(R.id.tvNickname),
                rootView.findViewById(R.id.tvLabel),
                rootView.findViewById(R.id.llCpRelation),
                rootView.findViewById(R.id.flCpAvatar),
                rootView.findViewById(R.id.ivAvatarOne),
                rootView.findViewById(R.id.ivAvatarTwo),
                rootView.findViewById(R.id.ivSingle),
                rootView.findViewById(R.id.ivCpState),
                rootView.findViewById(R.id.tvCpState),
                rootView.findViewById(R.id.tvTotalRoseNum),
                rootView.findViewById(R.id.ivAssetsArrow),
                rootView.findViewById(R.id.tvTodayIncome),
                rootView.findViewById(R.id.tvObtainFreeRoseLabel),
                rootView.findViewById(R.id.tvObtainFreeRose),
                rootView.findViewById(R.id.tvPickRose),
                rootView.findViewById(R.id.tvMemberName),
                rootView.findViewById(R.id.tvUpgradeVip),
                rootView.findViewById(R.id.tvMemberValid),
                rootView.findViewById(R.id.rvCommon),
                rootView.findViewById(R.id.rvOther));
    }
}
