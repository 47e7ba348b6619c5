/*
 * Gives typed access to the seventeen views of the activity_post_event layout. These are a
 * ConstraintLayout root plus edit texts, image buttons, containers and five RecyclerViews. Either
 * inflate overload creates the tree and delegates to bind. bind casts the root, resolves each
 * child by id and passes them in declaration order to the constructor, which only stores them.
 * getRoot returns the same ConstraintLayout held in rootLayout.
 */
package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityPostEventBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final CardView cvWritePermission;
    @NonNull
    public final AppCompatEditText etContent;
    @NonNull
    public final AppCompatEditText etTitle;
    @NonNull
    public final ImageFilterView ivAvatar;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final AppCompatImageView ivBtnTitleToggle;
    @NonNull
    public final AppCompatImageView ivBtnFullPhoto;
    @NonNull
    public final LinearLayoutCompat llEventType;
    @NonNull
    public final LinearLayoutCompat llWritePermissionLayout;
    /**
     * The five RecyclerView fields are told apart only by name. bind matches each one to the id of
     * the same name.
     */
    @NonNull
    public final RecyclerView rvAttribute;
    @NonNull
    public final RecyclerView rvPhoto;
    @NonNull
    public final RecyclerView rvBillPhoto;
    @NonNull
    public final RecyclerView rvEvent;
    @NonNull
    public final RecyclerView rvImageGrid;
    @NonNull
    public final AppCompatTextView tvBtnOk;

    /**
     * Several parameters share a type within their group: two AppCompatEditText, three
     * AppCompatImageView, two LinearLayoutCompat and five RecyclerView. The compiler therefore
     * cannot catch a swap inside a group. For example, passing the title view first would put it
     * into etContent and the content view into etTitle.
     */
    public ActivityPostEventBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull FrameLayout frameLayout,
            @NonNull CardView cvWritePermission,
            @NonNull AppCompatEditText etContent,
            @NonNull AppCompatEditText etTitle,
            @NonNull ImageFilterView ivAvatar,
            @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatImageView ivBtnTitleToggle,
            @NonNull AppCompatImageView ivBtnFullPhoto,
            @NonNull LinearLayoutCompat llEventType,
            @NonNull LinearLayoutCompat llWritePermissionLayout,
            @NonNull RecyclerView rvAttribute,
            @NonNull RecyclerView rvPhoto,
            @NonNull RecyclerView rvBillPhoto,
            @NonNull RecyclerView rvEvent,
            @NonNull RecyclerView rvImageGrid,
            @NonNull AppCompatTextView tvBtnOk
    ) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.cvWritePermission = cvWritePermission;
        this.etContent = etContent;
        this.etTitle = etTitle;
        this.ivAvatar = ivAvatar;
        this.ivClose = ivClose;
        this.ivBtnTitleToggle = ivBtnTitleToggle;
        this.ivBtnFullPhoto = ivBtnFullPhoto;
        this.llEventType = llEventType;
        this.llWritePermissionLayout = llWritePermissionLayout;
        this.rvAttribute = rvAttribute;
        this.rvPhoto = rvPhoto;
        this.rvBillPhoto = rvBillPhoto;
        this.rvEvent = rvEvent;
        this.rvImageGrid = rvImageGrid;
        this.tvBtnOk = tvBtnOk;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

  @NonNull
  public static ActivityPostEventBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the root's XML layout params are ignored and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, only shapes layout params here. The view is added by hand below, so bind
    // receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_post_event, parent, false);
    // addView needs a non-null parent, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostEventBinding bind(@NonNull View rootView) {
    // Argument order mirrors the constructor: etContent is looked up before etTitle, and the
    // RecyclerViews follow as attribute, photo, bill photo, event and image grid. The root must be
    // a ConstraintLayout or the cast throws.
    return new ActivityPostEventBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.frameLayout),
        rootView.findViewById(R.id.cvWritePermission),
        rootView.findViewById(R.id.etContent),
        rootView.findViewById(R.id.etTitle),
        rootView.findViewById(R.id.ivAvatar),
        rootView.findViewById(R.id.ivClose),
        rootView.findViewById(R.id.ivBtnTitleToggle),
        rootView.findViewById(R.id.ivBtnFullPhoto),
        rootView.findViewById(R.id.llEventType),
        rootView.findViewById(R.id.llWritePermissionLayout),
        rootView.findViewById(R.id.rvAttribute),
        rootView.findViewById(R.id.rvPhoto),
        rootView.findViewById(R.id.rvBillPhoto),
        rootView.findViewById(R.id.rvEvent),
        rootView.findViewById(R.id.rvImageGrid),
        rootView.findViewById(R.id.tvBtnOk));
  }
}
