// Stand-in for the NetEase IM UI kit's GLBusyIndicatorView: an indeterminate spinner.
package com.netease.nim.uikit.common.media.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class GLBusyIndicatorView extends ProgressBar {
    public GLBusyIndicatorView(Context context) {
        super(context);
    }

    public GLBusyIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLBusyIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
