/*
 * Lets every message through the revoke check: shouldIgnore never reads its argument and always
 * returns false, null input included.
 */
package com.melvoza.greasy.session;

import com.netease.nim.uikit.api.model.session.MsgRevokeFilter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Revoke filter set by SessionConfigurator. The original class is lost (its name survived only as
 * residue), so no message is filtered out.
 */
final class RevokeFilter implements MsgRevokeFilter {

    @Override
    public boolean shouldIgnore(IMMessage message) {
        return false;
    }
}
