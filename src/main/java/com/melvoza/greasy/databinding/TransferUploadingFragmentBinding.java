/*
 * Binds the transfer_uploading_fragment layout, a LinearLayoutCompat root with a RecyclerView and
 * a text view called start. inflate creates the tree, and bind resolves both children through find
 * before building the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class TransferUploadingFragmentBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final AppCompatTextView start;

    /**
     * The recyclerView and start are stored without any check that they belong to rootLayout.
     */
    public TransferUploadingFragmentBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView start) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.start = start;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
  @NonNull
  public static TransferUploadingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferUploadingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind always receives the layout root. Attachment, when
    // asked, is a separate addView on a parent that must be non-null.
    View root = inflater.inflate(R.layout.transfer_uploading_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up id under rootView and throws NullPointerException with the resource name if it is
   * absent. Otherwise it returns the view typed as the caller's slot expects.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static TransferUploadingFragmentBinding bind(@NonNull View rootView) {
    // The cast is the first argument, so a non-LinearLayoutCompat root throws ClassCastException
    // before any lookup. recyclerView is looked up before start, so when both are absent the error
    // names recyclerView.
    return new TransferUploadingFragmentBinding((LinearLayoutCompat) rootView, find(rootView, R.id.recyclerView), find(rootView, R.id.start));
  }
}
