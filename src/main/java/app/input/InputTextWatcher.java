/*
 * After each edit, refreshes the send button, renders emoticon codes in the changed range and
 * trims text beyond the configured maximum length. onTextChanged records where the change began
 * and its length, and afterTextChanged hands that range to MoonUtil.replaceEmoticons.
 */
package app.input;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;

public final class InputTextWatcher implements TextWatcher {

    public final InputPanel inputPanel;

    public int changeCount;

    public int changeStart;

    @Override
    public final void afterTextChanged(Editable editable) {
        InputPanel inputPanel = this.inputPanel;
        inputPanel.updateSendButton(inputPanel.editText);
        MoonUtil.replaceEmoticons(
                inputPanel.activity, editable, changeStart, changeCount, 0.4f, -1);
        int editEnd = inputPanel.editText.getSelectionEnd();
        // Detached while trimming and moving the cursor so these edits do not re-enter
        // afterTextChanged; attached again at the end.
        inputPanel.editText.removeTextChangedListener(this);
        // Delete characters before the cursor until the text fits the maximum input length.
        while (StringUtil.counterChars(editable.toString())
                > NimUIKitImpl.getOptions().maxInputTextLength
                && editEnd > 0) {
            editable.delete(editEnd - 1, editEnd);
            editEnd--;
        }
        inputPanel.editText.setSelection(editEnd);
        inputPanel.editText.addTextChangedListener(this);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStart = start;
        changeCount = count;
    }

    public InputTextWatcher(InputPanel inputPanel) {
        this.inputPanel = inputPanel;
    }
}
