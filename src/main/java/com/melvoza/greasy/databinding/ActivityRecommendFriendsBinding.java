/*
 * Gives the recommend-friends screen typed access to its views from activity_recommend_friends.
 * inflate builds the tree and passes its root to bind. bind fetches each view with findViewById
 * and feeds the results straight to the constructor. Nothing here tests those results, so an id
 * absent from the layout leaves its field null instead of failing at bind time. The root itself
 * must be a FrameLayout.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.R;

/**
 * Views of the recommend-friends screen: rewards, counts, the two share cards and the record list.
 */
public final class ActivityRecommendFriendsBinding implements ViewBinding {

    /**
     * Root view cast from the argument of bind; getRoot also returns it as a plain View.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    /**
     * This class only exposes the views and sets no text or listeners on any of them; that is left
     * to the code holding the binding.
     */
    @NonNull
    public final AppCompatTextView tvFriendTitle;

    @NonNull
    public final AppCompatTextView tvDownRose;

    @NonNull
    public final AppCompatTextView tvDownVals;

    @NonNull
    public final AppCompatTextView tvDownTips;

    @NonNull
    public final AppCompatTextView tvDownDesc;

    @NonNull
    public final CardView cvShareDownUrl;

    @NonNull
    public final AppCompatTextView tvInviteRose;

    @NonNull
    public final AppCompatTextView tvInviteVals;

    @NonNull
    public final AppCompatTextView tvInviteCode;

    @NonNull
    public final AppCompatTextView tvInviteTips;

    @NonNull
    public final AppCompatTextView tvInviteDesc;

    @NonNull
    public final CardView cvShareInviteCode;

    @NonNull
    public final AppCompatTextView tvIncome;

    @NonNull
    public final AppCompatTextView tvDownNum;

    @NonNull
    public final AppCompatTextView tvInviteNum;

    @NonNull
    public final RecyclerView rvRecord;

    /**
     * findViewById returns the first view with this id found under the root, so if the id appeared
     * twice, the earlier one in the tree would be bound.
     */
    @NonNull
    public final LinearLayoutCompat llRecommendFriendsTopDesc;

    @NonNull
    public final AppCompatImageView ivBtnBack;

    @NonNull
    public final AppCompatTextView tvBtnHelp;

    /**
     * Public constructor with twenty-two parameters in bind's order. Several neighbours share
     * AppCompatTextView, such as tvDownRose and tvDownVals, so a swapped pair would compile yet
     * bind the wrong views.
     */
    public ActivityRecommendFriendsBinding(@NonNull FrameLayout rootLayout, @NonNull NestedScrollView scrollView, @NonNull LinearLayoutCompat contentLayout, @NonNull AppCompatTextView tvFriendTitle, @NonNull AppCompatTextView tvDownRose, @NonNull AppCompatTextView tvDownVals, @NonNull AppCompatTextView tvDownTips, @NonNull AppCompatTextView tvDownDesc, @NonNull CardView cvShareDownUrl, @NonNull AppCompatTextView tvInviteRose, @NonNull AppCompatTextView tvInviteVals, @NonNull AppCompatTextView tvInviteCode, @NonNull AppCompatTextView tvInviteTips, @NonNull AppCompatTextView tvInviteDesc, @NonNull CardView cvShareInviteCode, @NonNull AppCompatTextView tvIncome, @NonNull AppCompatTextView tvDownNum, @NonNull AppCompatTextView tvInviteNum, @NonNull RecyclerView rvRecord, @NonNull LinearLayoutCompat llRecommendFriendsTopDesc, @NonNull AppCompatImageView ivBtnBack, @NonNull AppCompatTextView tvBtnHelp) {
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.tvFriendTitle = tvFriendTitle;
        this.tvDownRose = tvDownRose;
        this.tvDownVals = tvDownVals;
        this.tvDownTips = tvDownTips;
        this.tvDownDesc = tvDownDesc;
        this.cvShareDownUrl = cvShareDownUrl;
        this.tvInviteRose = tvInviteRose;
        this.tvInviteVals = tvInviteVals;
        this.tvInviteCode = tvInviteCode;
        this.tvInviteTips = tvInviteTips;
        this.tvInviteDesc = tvInviteDesc;
        this.cvShareInviteCode = cvShareInviteCode;
        this.tvIncome = tvIncome;
        this.tvDownNum = tvDownNum;
        this.tvInviteNum = tvInviteNum;
        this.rvRecord = rvRecord;
        this.llRecommendFriendsTopDesc = llRecommendFriendsTopDesc;
        this.ivBtnBack = ivBtnBack;
        this.tvBtnHelp = tvBtnHelp;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the FrameLayout root widened to View, as the ViewBinding interface declares.
        return rootLayout;
    }

    @NonNull
    public static ActivityRecommendFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecommendFriendsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than the parent;
        // attaching follows by hand, so bind gets that root in both cases.
        View root = inflater.inflate(R.layout.activity_recommend_friends, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRecommendFriendsBinding bind(@NonNull View rootView) {
        // The FrameLayout cast is evaluated first and throws ClassCastException for any other
        // root. Each findViewById then takes its type from the matching constructor parameter, so
        // a view of the wrong class fails there, while a missing view passes null.
        return new ActivityRecommendFriendsBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.scrollView),
                rootView.findViewById(R.id.contentLayout),
                rootView.findViewById(R.id.tvFriendTitle),
                rootView.findViewById(R.id.tvDownRose),
                rootView.findViewById(R.id.tvDownVals),
                rootView.findViewById(R.id.tvDownTips),
                rootView.findViewById(R.id.tvDownDesc),
                rootView.findViewById(R.id.cvShareDownUrl),
                rootView.findViewById(R.id.tvInviteRose),
                rootView.findViewById(R.id.tvInviteVals),
                rootView.findViewById(R.id.tvInviteCode),
                rootView.findViewById(R.id.tvInviteTips),
                rootView.findViewById(R.id.tvInviteDesc),
                rootView.findViewById(R.id.cvShareInviteCode),
                rootView.findViewById(R.id.tvIncome),
                rootView.findViewById(R.id.tvDownNum),
                rootView.findViewById(R.id.tvInviteNum),
                rootView.findViewById(R.id.rvRecord),
                rootView.findViewById(R.id.llRecommendFriendsTopDesc),
                rootView.findViewById(R.id.ivBtnBack),
                rootView.findViewById(R.id.tvBtnHelp));
    }
}
