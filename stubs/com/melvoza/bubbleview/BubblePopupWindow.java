// The maker's bubble library (rewritten here from the app's calls): a PopupWindow that shows a bubble view, keeps a margin from the screen edges, closes on a touch outside and can close itself after a delay.
package com.melvoza.bubbleview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

public class BubblePopupWindow extends PopupWindow {
    private final BubbleStyle bubbleView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = this::dismiss;
    private final int margin;
    private long delayMillis;

    public BubblePopupWindow(View contentView, BubbleStyle bubbleView) {
        super(contentView, -2, -2);
        this.bubbleView = bubbleView;
        this.margin = (int) (8 * contentView.getResources().getDisplayMetrics().density);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(false);
        setClippingEnabled(false);
    }

    public BubbleStyle getBubbleView() {
        return bubbleView;
    }

    /** The space kept between the bubble and the screen's edges. */
    public int getMargin() {
        return margin;
    }

    /** How long the bubble stays before closing itself; 0 keeps it until it is dismissed. */
    public long getDelayMillis() {
        return delayMillis;
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public Handler getHandler() {
        return handler;
    }

    public Runnable getDismissRunnable() {
        return dismissRunnable;
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        super.dismiss();
    }
}
