/*
 * Gives typed access to every child view of fragment_miss_you_record_detail_item: background and
 * mask images, back and share buttons, total, date, time and message texts, reward and mark rows,
 * and the audio controls. inflate creates the layout and passes its root to bind, which resolves
 * each child through find and hands them to the private constructor, so inflate and bind are the
 * only ways to get an instance. find turns a missing id into an immediate NullPointerException, so
 * once construction succeeds every field is non-null. getRoot returns the ConstraintLayout root
 * itself.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melvoza.greasy.R;

/** view binding of fragment_miss_you_record_detail_item, written from the code that reads it. */
public final class FragmentMissYouRecordDetailItemBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView background;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivMask;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBtnBack;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBtnShare;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat llMissYouTotal;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTotalNum;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTlno;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvWantTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDayPeriod;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTime;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMsg;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMissAddressOrCountDesc;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvRoseCount;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat llRandomReward;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvRandomReward;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat llMissYouMarkLike;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat flRecordAudio;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAudio;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAudioProgress;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAudioLength;

  private FragmentMissYouRecordDetailItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout, @NonNull androidx.appcompat.widget.AppCompatImageView background, @NonNull androidx.appcompat.widget.AppCompatImageView ivMask, @NonNull androidx.appcompat.widget.AppCompatImageView ivBtnBack, @NonNull androidx.appcompat.widget.AppCompatImageView ivBtnShare, @NonNull androidx.appcompat.widget.LinearLayoutCompat llMissYouTotal, @NonNull androidx.appcompat.widget.AppCompatTextView tvTotalNum, @NonNull androidx.appcompat.widget.AppCompatTextView tvTlno, @NonNull androidx.appcompat.widget.AppCompatTextView tvWantTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvDate, @NonNull androidx.appcompat.widget.AppCompatTextView tvDayPeriod, @NonNull androidx.appcompat.widget.AppCompatTextView tvTime, @NonNull androidx.appcompat.widget.AppCompatTextView tvMsg, @NonNull androidx.appcompat.widget.AppCompatTextView tvMissAddressOrCountDesc, @NonNull androidx.appcompat.widget.AppCompatTextView tvRoseCount, @NonNull androidx.appcompat.widget.LinearLayoutCompat llRandomReward, @NonNull androidx.appcompat.widget.AppCompatTextView tvRandomReward, @NonNull androidx.appcompat.widget.LinearLayoutCompat llMissYouMarkLike, @NonNull androidx.appcompat.widget.LinearLayoutCompat flRecordAudio, @NonNull androidx.appcompat.widget.AppCompatImageView ivAudio, @NonNull androidx.appcompat.widget.AppCompatImageView ivAudioProgress, @NonNull androidx.appcompat.widget.AppCompatTextView tvAudioLength) {
    this.rootLayout = rootLayout;
    this.background = background;
    this.ivMask = ivMask;
    this.ivBtnBack = ivBtnBack;
    this.ivBtnShare = ivBtnShare;
    this.llMissYouTotal = llMissYouTotal;
    this.tvTotalNum = tvTotalNum;
    this.tvTlno = tvTlno;
    this.tvWantTitle = tvWantTitle;
    this.tvDate = tvDate;
    this.tvDayPeriod = tvDayPeriod;
    this.tvTime = tvTime;
    this.tvMsg = tvMsg;
    this.tvMissAddressOrCountDesc = tvMissAddressOrCountDesc;
    this.tvRoseCount = tvRoseCount;
    this.llRandomReward = llRandomReward;
    this.tvRandomReward = tvRandomReward;
    this.llMissYouMarkLike = llMissYouMarkLike;
    this.flRecordAudio = flRecordAudio;
    this.ivAudio = ivAudio;
    this.ivAudioProgress = ivAudioProgress;
    this.tvAudioLength = tvAudioLength;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentMissYouRecordDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes get no parent params and the view
    // is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMissYouRecordDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root instead of parent, which is what bind
    // needs; attaching happens afterwards and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_miss_you_record_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Generic lookup shared by bind: T is inferred from the constructor parameter each call fills,
   * so a view of the wrong class surfaces as ClassCastException at that argument, while a missing
   * id throws NullPointerException whose message carries the name in the package:type/entry form
   * that getResourceName returns.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static FragmentMissYouRecordDetailItemBinding bind(@NonNull View rootView) {
    // Java evaluates arguments left to right, so when several ids are missing, the exception names
    // the first in this order, with background checked before tvAudioLength. The root cast
    // requires the layout's top element to be a ConstraintLayout.
    return new FragmentMissYouRecordDetailItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, find(rootView, R.id.background), find(rootView, R.id.ivMask), find(rootView, R.id.ivBtnBack), find(rootView, R.id.ivBtnShare), find(rootView, R.id.llMissYouTotal), find(rootView, R.id.tvTotalNum), find(rootView, R.id.tvTlno), find(rootView, R.id.tvWantTitle), find(rootView, R.id.tvDate), find(rootView, R.id.tvDayPeriod), find(rootView, R.id.tvTime), find(rootView, R.id.tvMsg), find(rootView, R.id.tvMissAddressOrCountDesc), find(rootView, R.id.tvRoseCount), find(rootView, R.id.llRandomReward), find(rootView, R.id.tvRandomReward), find(rootView, R.id.llMissYouMarkLike), find(rootView, R.id.flRecordAudio), find(rootView, R.id.ivAudio), find(rootView, R.id.ivAudioProgress), find(rootView, R.id.tvAudioLength));
  }
}
