/*
 * Binds R.layout.dialog_route_map_nav_mode: a LinearLayoutCompat root holding five text views.
 * Either inflate overload loads the layout and calls bind. bind resolves each child through find
 * and passes them to the constructor, so a missing id throws a NullPointerException naming it
 * before the binding exists.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class DialogRouteMapNavModeBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatTextView tvBtnTencentMap;

    @NonNull
    public final AppCompatTextView tvBtnGaoDeMap;

    @NonNull
    public final AppCompatTextView tvBtnBaiduMap;

    @NonNull
    public final AppCompatTextView tvBtnMarket;

    @NonNull
    public final AppCompatTextView tvBtnCancel;

    /**
     * All five children are AppCompatTextView, so any permutation of these arguments compiles.
     * bind must supply the ids in exactly this order, or, for example, tvBtnCancel would hold the
     * view whose id is tvBtnMarket.
     */
    public DialogRouteMapNavModeBinding(@NonNull LinearLayoutCompat rootView,
                                        @NonNull AppCompatTextView tvBtnTencentMap,
                                        @NonNull AppCompatTextView tvBtnGaoDeMap,
                                        @NonNull AppCompatTextView tvBtnBaiduMap,
                                        @NonNull AppCompatTextView tvBtnMarket,
                                        @NonNull AppCompatTextView tvBtnCancel) {
        this.rootView = rootView;
        this.tvBtnTencentMap = tvBtnTencentMap;
        this.tvBtnGaoDeMap = tvBtnGaoDeMap;
        this.tvBtnBaiduMap = tvBtnBaiduMap;
        this.tvBtnMarket = tvBtnMarket;
        this.tvBtnCancel = tvBtnCancel;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

  @NonNull
  public static DialogRouteMapNavModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null for the addView call. Inflating without
   * attaching keeps the LinearLayoutCompat as the value handed to bind.
   */
  @NonNull
  public static DialogRouteMapNavModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_route_map_nav_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Because T is erased, a view of the wrong type is not caught here; it fails with a
   * ClassCastException where bind passes it to the constructor.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  /**
   * The root must be a LinearLayoutCompat. Lookups run left to right, so with tvBtnGaoDeMap and
   * tvBtnCancel both missing, tvBtnGaoDeMap is reported and the later ids are never searched.
   */
  @NonNull
  public static DialogRouteMapNavModeBinding bind(@NonNull View rootView) {
    return new DialogRouteMapNavModeBinding((LinearLayoutCompat) rootView, find(rootView, R.id.tvBtnTencentMap), find(rootView, R.id.tvBtnGaoDeMap), find(rootView, R.id.tvBtnBaiduMap), find(rootView, R.id.tvBtnMarket), find(rootView, R.id.tvBtnCancel));
  }
}
