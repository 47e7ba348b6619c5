/*
 * Switches the panel to text mode on every touch down in the input field, and returns false so the
 * field still handles the touch itself.
 */
package app.input2;

import android.view.MotionEvent;
import android.view.View;

public final class PanelTouchListener implements View.OnTouchListener {
    public final InputBar inputBar;

    public PanelTouchListener(InputBar inputBar) {
        this.inputBar = inputBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputBar.showTextInput(inputBar);
        }
        return false;
    }
}
