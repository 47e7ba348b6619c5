package inputbar;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;

public final class EmoticonTextWatcher implements TextWatcher {

    public final ChatInputPanel panel;

    public int changeStart; // 变化文字的起始位置
    public int changeCount; // 新增文字的长度

    public EmoticonTextWatcher(ChatInputPanel inputPanel) {
        this.panel = inputPanel;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Remembers the span of the latest edit so afterTextChanged only converts the newly inserted
     * text into emoticons.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStart = start;
        changeCount = count;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        EditText editText = null;

        editText = panel.inputEditText;

        // add emoji
        MoonUtil.replaceEmoticons(panel.context, s, changeStart, changeCount, 0.4f, -1);
        int editEnd = editText.getSelectionEnd();

        // 更新文本编辑框内容
        editText.removeTextChangedListener(this);
        // The watcher is detached above so these deletions do not re-enter it. Characters before
        // the cursor are removed one at a time until the counted length fits maxInputTextLength,
        // stopping at position 0.
        while (
                StringUtil.counterChars(s.toString()) >
                        NimUIKitImpl.getOptions().maxInputTextLength && editEnd > 0
        ) {
            s.delete(editEnd - 1, editEnd);
            editEnd--;
        }

        editText.setSelection(editEnd);
        // Re-attached only after the cursor is restored, so later edits are watched again.
        editText.addTextChangedListener(this);
    }
}
