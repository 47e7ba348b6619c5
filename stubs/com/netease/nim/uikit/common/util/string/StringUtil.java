// Stand-in for the NetEase IM UI kit's StringUtil: string helpers.
package com.netease.nim.uikit.common.util.string;

import java.util.UUID;

public final class StringUtil {
    private StringUtil() {
    }

    /** Length counting each non-ASCII character as two. */
    public static int counterChars(String str) {
        if (str == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            count += str.charAt(i) < 128 ? 1 : 2;
        }
        return count;
    }

    /** The string without spaces, tabs and line breaks. */
    public static String removeBlanks(String content) {
        if (content == null) {
            return null;
        }
        return content.replaceAll("[\\s\\u3000]", "");
    }

    public static String get36UUID() {
        return UUID.randomUUID().toString();
    }
}
