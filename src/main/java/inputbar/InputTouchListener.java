package inputbar;

import android.view.MotionEvent;
import android.view.View;

public final class InputTouchListener implements View.OnTouchListener {

    public final ChatInputPanel panel;

    public InputTouchListener(ChatInputPanel inputPanel) {
        this.panel = inputPanel;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the initial touch-down switches back to typing.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

            panel.showVoiceMode();
        }
        // Returning false lets the EditText still handle the touch for cursor and focus.
        return false;
    }
}
