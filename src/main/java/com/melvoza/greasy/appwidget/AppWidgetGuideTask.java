package com.melvoza.greasy.appwidget;

import io.reactivex.functions.Action;

/**
 * Holds no state, so every run does the same thing.
 */
public final class AppWidgetGuideTask implements Action {
    @Override
    public final void run() {
        // Only reads the dialog's static value; the result is unused.
        int defaultIndex = AppWidgetGuideDialog.DEFAULT_INDEX;
    }
}
