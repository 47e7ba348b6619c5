/*
 * Satisfies the UIKit session event listener with empty avatar click and long-click handlers, so
 * either gesture returns at once and changes no state.
 */
package com.melvoza.greasy.session;

import android.content.Context;

import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Session listener set by SessionConfigurator. The original class is lost (its name survived only as
 * residue), so avatar clicks do nothing.
 */
final class SessionAvatarListener implements SessionEventListener {

    @Override
    public void onAvatarClicked(Context context, IMMessage message) {
    }

    @Override
    public void onAvatarLongClicked(Context context, IMMessage message) {
    }
}
