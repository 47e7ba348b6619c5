/*
 * On touch-down in the input field, switches the panel to text mode and schedules the keyboard;
 * returning false leaves the field's own touch handling intact.
 */
package app.input;

import android.view.MotionEvent;
import android.view.View;

public final class ExpandTouchListener implements View.OnTouchListener {

    public final InputPanel inputPanel;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputPanel.switchToText(inputPanel);
        }
        return false;
    }

    public ExpandTouchListener(InputPanel inputPanel) {
        this.inputPanel = inputPanel;
    }
}
