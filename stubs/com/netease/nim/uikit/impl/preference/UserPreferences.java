// Stand-in for the NetEase IM UI kit's UserPreferences: the chat word and voice counters, kept in SharedPreferences.
package com.netease.nim.uikit.impl.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.uikit.api.NimUIKit;

public final class UserPreferences {
    private UserPreferences() {
    }

    private static final String TODAY_TEXT = "today_input_text_count";
    private static final String HISTORY_TEXT = "history_input_text_count";
    private static final String TODAY_AUDIO = "today_audio_duration";
    private static final String HISTORY_AUDIO = "history_audio_duration";

    private static SharedPreferences prefs() {
        return NimUIKit.getContext().getSharedPreferences("nim_uikit_user_" + NimUIKit.getAccount(), Context.MODE_PRIVATE);
    }

    private static long get(String key) {
        return prefs().getLong(key, 0L);
    }

    private static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getTodayInputTextCount() {
        return get(TODAY_TEXT);
    }

    public static long getHistoryInputTextCount() {
        return get(HISTORY_TEXT);
    }

    public static long getTodayAudioDuration() {
        return get(TODAY_AUDIO);
    }

    public static long getHistoryAudioDuration() {
        return get(HISTORY_AUDIO);
    }

    public static void resetTodayInputTextCount(long value) {
        put(TODAY_TEXT, value);
    }

    public static void resetHistoryInputTextCount(long value) {
        put(HISTORY_TEXT, value);
    }

    public static void resetTodayAudioDuration(long value) {
        put(TODAY_AUDIO, value);
    }

    public static void resetHistoryAudioDuration(long value) {
        put(HISTORY_AUDIO, value);
    }

    /** Adds to today's and the total word count. */
    public static void setTodayInputTextCount(long count) {
        put(TODAY_TEXT, get(TODAY_TEXT) + count);
        put(HISTORY_TEXT, get(HISTORY_TEXT) + count);
    }

    /** Adds to today's and the total voice duration. */
    public static void setTodayAudioDuration(long duration) {
        put(TODAY_AUDIO, get(TODAY_AUDIO) + duration);
        put(HISTORY_AUDIO, get(HISTORY_AUDIO) + duration);
    }
}
