package inputbar;

import android.view.View;

public final class HintFocusListener implements View.OnFocusChangeListener {

    public final ChatInputPanel panel;

    public HintFocusListener(ChatInputPanel inputPanel) {
        this.panel = inputPanel;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Any focus change, gained or lost, clears the hint, so send can no longer fall back to
        // it.
        panel.inputEditText.setHint("");
    }
}
