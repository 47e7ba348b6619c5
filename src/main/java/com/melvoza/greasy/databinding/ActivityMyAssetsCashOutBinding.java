/*
 * Binds activity_my_assets_cash_out, whose root is a FrameLayout. inflate builds the tree, bind
 * casts the root and resolves nine children through find, and the constructor stores all ten. The
 * root field has the same name, rootView, as bind's parameter; it holds the cast FrameLayout the
 * constructor received.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityMyAssetsCashOutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final AppCompatEditText etCashOutMoney;
    @NonNull
    public final AppCompatImageView ivBtnBack;
    /**
     * Shares its type with ivBtnBack, so only argument position tells the two apart.
     */
    @NonNull
    public final AppCompatImageView ivBtnHelp;
    /**
     * recyclerView and listRecyclerView are both RecyclerView, so their order in bind alone
     * decides which list each field holds.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView listRecyclerView;
    /**
     * firstTextView, tvAssetsChasOutMoney, tvBtnAssetsCashOut and tvBtnOk share AppCompatTextView
     * and sit in that order; a slip among these four compiles.
     */
    @NonNull
    public final AppCompatTextView firstTextView;
    @NonNull
    public final AppCompatTextView tvAssetsChasOutMoney;
    @NonNull
    public final AppCompatTextView tvBtnAssetsCashOut;
    @NonNull
    public final AppCompatTextView tvBtnOk;

    public ActivityMyAssetsCashOutBinding(@NonNull FrameLayout rootView, 
                                           @NonNull AppCompatEditText etCashOutMoney, 
                                           @NonNull AppCompatImageView ivBtnBack, 
                                           @NonNull AppCompatImageView ivBtnHelp, 
                                           @NonNull RecyclerView recyclerView, 
                                           @NonNull RecyclerView listRecyclerView, 
                                           @NonNull AppCompatTextView firstTextView, 
                                           @NonNull AppCompatTextView tvAssetsChasOutMoney, 
                                           @NonNull AppCompatTextView tvBtnAssetsCashOut, 
                                           @NonNull AppCompatTextView tvBtnOk) {
        this.rootView = rootView;
        this.etCashOutMoney = etCashOutMoney;
        this.ivBtnBack = ivBtnBack;
        this.ivBtnHelp = ivBtnHelp;
        this.recyclerView = recyclerView;
        this.listRecyclerView = listRecyclerView;
        this.firstTextView = firstTextView;
        this.tvAssetsChasOutMoney = tvAssetsChasOutMoney;
        this.tvBtnAssetsCashOut = tvBtnAssetsCashOut;
        this.tvBtnOk = tvBtnOk;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the FrameLayout field rootView, the same object bind received as its parameter
        // of that name.
        return rootView;
    }

  @NonNull
  public static ActivityMyAssetsCashOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAssetsCashOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its LayoutParams, while the inflater leaves attaching to the addView
    // below.
    View root = inflater.inflate(R.layout.activity_my_assets_cash_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * T is inferred from the parameter slot, so a view of the wrong class under one of these IDs
   * fails with ClassCastException in bind, while a missing ID fails here.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityMyAssetsCashOutBinding bind(@NonNull View rootView) {
    // A layout root of any FrameLayout subclass passes the cast; the nine find calls then run left
    // to right, and the first missing ID ends bind.
    return new ActivityMyAssetsCashOutBinding((FrameLayout) rootView, find(rootView, R.id.etCashOutMoney), find(rootView, R.id.ivBtnBack), find(rootView, R.id.ivBtnHelp), find(rootView, R.id.recyclerView), find(rootView, R.id.listRecyclerView), find(rootView, R.id.firstTextView), find(rootView, R.id.tvAssetsChasOutMoney), find(rootView, R.id.tvBtnAssetsCashOut), find(rootView, R.id.tvBtnOk));
  }
}
