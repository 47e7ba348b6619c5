/*
 * Keeps the input field in step with each edit. It refreshes the send button and turns emoticon
 * text in the changed range into images through MoonUtil. It then trims characters before the
 * cursor until the length limit from the UIKit options is met.
 */
package app.input2;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;

public final class EmojiTextWatcher implements TextWatcher {
    public final InputBar inputBar;
    public int start;
    public int count;

    public EmojiTextWatcher(InputBar inputBar) {
        this.inputBar = inputBar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Saves the changed range so that afterTextChanged converts emoticons only in the text
        // this edit inserted.
        this.start = start;
        this.count = count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        inputBar.updateSendButton(inputBar.editText);
        MoonUtil.replaceEmoticons(inputBar.activity, s, start, count, 0.4f, -1);
        int editEnd = inputBar.editText.getSelectionEnd();
        // Detaching the watcher stops each delete from re-entering afterTextChanged. If
        // counterChars counts one per letter, a limit of 5 on "abcdefg" with the cursor at 7 drops
        // g and then f, leaving the cursor at 5. The loop also stops once the cursor reaches 0.
        inputBar.editText.removeTextChangedListener(this);
        while (StringUtil.counterChars(s.toString()) > NimUIKitImpl.getOptions().maxInputTextLength && editEnd > 0) {
            s.delete(editEnd - 1, editEnd);
            editEnd--;
        }
        inputBar.editText.setSelection(editEnd);
        inputBar.editText.addTextChangedListener(this);
    }
}
