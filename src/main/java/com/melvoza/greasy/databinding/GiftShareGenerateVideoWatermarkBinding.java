/*
 * Implements ViewBinding with no bound views or factory methods; its getRoot returns null.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GiftShareGenerateVideoWatermarkBinding implements ViewBinding {
  @NonNull
  @Override
  public View getRoot() {
    return null;
  }
}
