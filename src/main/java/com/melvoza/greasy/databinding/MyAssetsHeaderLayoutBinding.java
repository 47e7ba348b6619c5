/*
 * Holds the views of my_assets_header_layout, which is rooted at a ConstraintLayout. inflate
 * inflates the layout and passes the root to bind. bind looks up five children through find and
 * passes them to the constructor. find throws when an id is absent, so bind never returns a
 * binding that holds null from a missing view.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.MarqueeTextView;

public final class MyAssetsHeaderLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MarqueeTextView tvBtnAssetsCashOut;

    @NonNull
    public final AppCompatTextView balanceText;

    @NonNull
    public final MarqueeTextView tvBtnAssetsHelp;

    @NonNull
    public final AppCompatTextView tvAssetsChasOutMoney;

    @NonNull
    public final AppCompatTextView tvAssetsNotCashOutMoney;

    /**
     * tvBtnAssetsCashOut and tvBtnAssetsHelp are both MarqueeTextView, and balanceText, tvAssetsChasOutMoney and
     * tvAssetsNotCashOutMoney are all AppCompatTextView. Swapped arguments compile but bind the wrong views.
     */
    public MyAssetsHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull MarqueeTextView tvBtnAssetsCashOut,
                                        @NonNull AppCompatTextView balanceText,
                                        @NonNull MarqueeTextView tvBtnAssetsHelp,
                                        @NonNull AppCompatTextView tvAssetsChasOutMoney,
                                        @NonNull AppCompatTextView tvAssetsNotCashOutMoney) {
        this.rootView = rootView;
        this.tvBtnAssetsCashOut = tvBtnAssetsCashOut;
        this.balanceText = balanceText;
        this.tvBtnAssetsHelp = tvBtnAssetsHelp;
        this.tvAssetsChasOutMoney = tvAssetsChasOutMoney;
        this.tvAssetsNotCashOutMoney = tvAssetsNotCashOutMoney;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
  @NonNull
  public static MyAssetsHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAssetsHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the ConstraintLayout root. A true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.my_assets_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Generic, so the result is cast to whatever type the caller's context expects. A missing id
   * throws NullPointerException whose message ends with the resource name from getResourceName, so
   * the absent view can be identified.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static MyAssetsHeaderLayoutBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so if several ids are missing, the first in this
    // order is the one reported. A view of the wrong class throws ClassCastException instead.
    return new MyAssetsHeaderLayoutBinding((ConstraintLayout) rootView, find(rootView, R.id.tvBtnAssetsCashOut), find(rootView, R.id.balanceText), find(rootView, R.id.tvBtnAssetsHelp), find(rootView, R.id.tvAssetsChasOutMoney), find(rootView, R.id.tvAssetsNotCashOutMoney));
  }
}
