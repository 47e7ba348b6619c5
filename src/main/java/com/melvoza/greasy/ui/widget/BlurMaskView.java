/*
 * Fills its whole area with one light, mostly opaque colour whose edges are softened by a
 * one-pixel normal blur, acting as a translucent cover.
 */
package com.melvoza.greasy.ui.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class BlurMaskView extends View {

  public BlurMaskView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BlurMaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // BlurMaskFilter is not applied under hardware acceleration, so this view draws in a software
    // layer.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  @Override public final void onDraw(Canvas canvas) {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.parseColor("#F1EFEF"));
    // Set after the colour, so this alpha replaces the one parsed with it; 229 of 255 is about 90
    // percent opacity.
    paint.setAlpha(229);
    paint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
    canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
  }
}
