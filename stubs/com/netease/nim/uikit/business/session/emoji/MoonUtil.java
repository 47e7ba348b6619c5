// Stand-in for the NetEase IM UI kit's MoonUtil: the kit's emoticon images are not present, so texts are shown as they are (the picker gives Unicode emoji).
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

public final class MoonUtil {
    private MoonUtil() {
    }

    public static void identifyFaceExpressionAndTags(Context context, View textView, String value, int align, float scale) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(makeSpannableStringTags(context, value, scale, align, true));
        }
    }

    public static SpannableString makeSpannableStringTags(Context context, String value, float scale, int align) {
        return makeSpannableStringTags(context, value, scale, align, true);
    }

    public static SpannableString makeSpannableStringTags(Context context, String value, float scale, int align,
                                                          boolean bTagClickable) {
        return new SpannableString(value == null ? "" : value);
    }

    /** Would turn emoticon keys typed in [start, start+count) into images; with no emoticon table there is nothing to replace. */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count, float scale, int align) {
    }
}
