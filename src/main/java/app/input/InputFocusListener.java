/*
 * On every focus gain or loss in the input field, clears its hint and refreshes the send button,
 * which is enabled only while the field has focus.
 */
package app.input;

import android.view.View;

public final class InputFocusListener implements View.OnFocusChangeListener {

    public final InputPanel inputPanel;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        InputPanel inputPanel = this.inputPanel;
        inputPanel.editText.setHint("");
        inputPanel.updateSendButton(inputPanel.editText);
    }

    public InputFocusListener(InputPanel inputPanel) {
        this.inputPanel = inputPanel;
    }
}
