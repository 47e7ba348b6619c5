// Stand-in for the NetEase IM UI kit's TeamNotificationHelper: the app has no teams, so a team notification is shown by a fixed label.
package com.netease.nim.uikit.business.session.helper;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;

public final class TeamNotificationHelper {
    private TeamNotificationHelper() {
    }

    public static String getTeamNotificationText(String teamId, String fromAccount, NotificationAttachment attachment) {
        return "[通知]";
    }
}
