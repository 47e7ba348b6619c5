/*
 * Binds the dynamic-detail layout's views, including a nested binding for the message input bar.
 * bind casts the root to LinearLayout and looks up the other views by id. It then wraps the view
 * found under R.id.messageBottomBar in DialogDynamicMessageInputPanelBinding, so the bar's own
 * views are reached through messageBottomBar rather than through fields of this class.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.R;

/**
 * All fields are final and set once. Unlike the account-centre binding, the refresh layout here is
 * a child found by id, not the root.
 */
public final class ActivityDynamicDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView pageIndicator;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final ImageView imgGender;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final LinearLayout llAddressArea;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final ImageView ivBtnGiveRose;

  @NonNull
  public final ImageView ivBtnShare;

  @NonNull
  public final ImageView ivBtnMore;

  @NonNull
  public final ImageView ivBtnBack;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final RecyclerView rvDynamicDetailAttrRecycle;

  @NonNull
  public final RecyclerView rvDynamicDetailEventRecycle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageCount;

  @NonNull
  public final RecyclerView rvDynamicDetailMessageRecycle;

  /**
   * A child binding rather than a View, built in bind from the view carrying
   * R.id.messageBottomBar.
   */
  @NonNull
  public final DialogDynamicMessageInputPanelBinding messageBottomBar;

  /**
   * Only stores the references. Many ImageView and TextView parameters are interchangeable by
   * type, so their order must match the call in bind.
   */
  public ActivityDynamicDetailBinding(@NonNull LinearLayout rootLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ViewPager2 viewPager, @NonNull TextView pageIndicator, @NonNull ImageView ivAvatar, @NonNull TextView tvNickName, @NonNull ImageView imgGender, @NonNull TextView tvDate, @NonNull LinearLayout llAddressArea, @NonNull TextView tvAddress, @NonNull ImageView ivBtnGiveRose, @NonNull ImageView ivBtnShare, @NonNull ImageView ivBtnMore, @NonNull ImageView ivBtnBack, @NonNull TextView tvContent, @NonNull RecyclerView rvDynamicDetailAttrRecycle, @NonNull RecyclerView rvDynamicDetailEventRecycle, @NonNull TextView tvMessage, @NonNull TextView tvMessageCount, @NonNull RecyclerView rvDynamicDetailMessageRecycle, @NonNull DialogDynamicMessageInputPanelBinding messageBottomBar) {
    this.rootLayout = rootLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.viewPager = viewPager;
    this.pageIndicator = pageIndicator;
    this.ivAvatar = ivAvatar;
    this.tvNickName = tvNickName;
    this.imgGender = imgGender;
    this.tvDate = tvDate;
    this.llAddressArea = llAddressArea;
    this.tvAddress = tvAddress;
    this.ivBtnGiveRose = ivBtnGiveRose;
    this.ivBtnShare = ivBtnShare;
    this.ivBtnMore = ivBtnMore;
    this.ivBtnBack = ivBtnBack;
    this.tvContent = tvContent;
    this.rvDynamicDetailAttrRecycle = rvDynamicDetailAttrRecycle;
    this.rvDynamicDetailEventRecycle = rvDynamicDetailEventRecycle;
    this.tvMessage = tvMessage;
    this.tvMessageCount = tvMessageCount;
    this.rvDynamicDetailMessageRecycle = rvDynamicDetailMessageRecycle;
    this.messageBottomBar = messageBottomBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the outer LinearLayout, whose subtree holds the refresh layout, the pager and the
    // message bar, since bind finds all of them beneath it.
    return rootLayout;
  }

  @NonNull
  public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false keeps the return value as this layout's root rather than parent, and
    // the optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dynamic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicDetailBinding bind(@NonNull View rootView) {
    // Throws ClassCastException unless the root is a LinearLayout. The lookup for the message bar
    // must find the included view, because its result is passed straight to the nested bind.
    return new ActivityDynamicDetailBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.swipeRefreshLayout),
        rootView.findViewById(R.id.viewPager),
        rootView.findViewById(R.id.pageIndicator),
        rootView.findViewById(R.id.ivAvatar),
        rootView.findViewById(R.id.tvNickName),
        rootView.findViewById(R.id.imgGender),
        rootView.findViewById(R.id.tvDate),
        rootView.findViewById(R.id.llAddressArea),
        rootView.findViewById(R.id.tvAddress),
        rootView.findViewById(R.id.ivBtnGiveRose),
        rootView.findViewById(R.id.ivBtnShare),
        rootView.findViewById(R.id.ivBtnMore),
        rootView.findViewById(R.id.ivBtnBack),
        rootView.findViewById(R.id.tvContent),
        rootView.findViewById(R.id.rvDynamicDetailAttrRecycle),
        rootView.findViewById(R.id.rvDynamicDetailEventRecycle),
        rootView.findViewById(R.id.tvMessage),
        rootView.findViewById(R.id.tvMessageCount),
        rootView.findViewById(R.id.rvDynamicDetailMessageRecycle),
        DialogDynamicMessageInputPanelBinding.bind(rootView.findViewById(R.id.messageBottomBar)));
  }
}
