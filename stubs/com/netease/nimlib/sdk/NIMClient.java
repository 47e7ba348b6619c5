// Stand-in for the NetEase IM SDK's NIMClient: hands out the in-process services, no network.
package com.netease.nimlib.sdk;

public final class NIMClient {
    private NIMClient() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        return (T) InProcessNim.get().service(clazz);
    }

    /**
     * Only the switch is recorded. The SDK itself posts status-bar notifications for incoming
     * messages.
     */
    public static void toggleNotification(boolean on) {
        InProcessNim.get().notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        InProcessNim.get().statusBarConfig = config;
    }
}
