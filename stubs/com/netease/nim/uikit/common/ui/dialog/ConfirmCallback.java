// Stand-in for the NetEase IM UI kit's ConfirmCallback: a confirm action; as an Rx Action its run() calls doOk().
package com.netease.nim.uikit.common.ui.dialog;

import io.reactivex.functions.Action;

public abstract class ConfirmCallback implements Action {
    public abstract boolean doOk();

    @Override
    public void run() {
        doOk();
    }
}
