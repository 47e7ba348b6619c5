// Stand-in for the NetEase IM SDK's NotificationFoldStyle: how status-bar notifications are folded.
package com.netease.nimlib.sdk;

public enum NotificationFoldStyle {
    ALL(0), EXPAND(1), CONTACT(2);

    private final int value;

    NotificationFoldStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static NotificationFoldStyle value(int value) {
        for (NotificationFoldStyle style : values()) {
            if (style.value == value) {
                return style;
            }
        }
        return ALL;
    }
}
