/*
 * Builds a QR code image for a fixed content string at a size of 52dp, as a Callable that can be
 * handed to an executor so the encoding runs off the caller's thread.
 */
package com.melvoza.greasy.ui.miss;

import com.melvoza.greasy.GreasyApp;

import qrcode.QrCodeEncoder;

import java.util.concurrent.Callable;

public final class ShareImageCallable implements Callable {

    public final String content;

    public ShareImageCallable(String content) {
        this.content = content;
    }

    @Override
    public final Object call() {
        // 52dp converted to pixels
        int size = (int) (52 * GreasyApp.getInstance().getResources().getDisplayMetrics().density + 0.5F);
        // Adding 0.5 before truncation rounds to the nearest pixel: at density 2.625, 52 × 2.625 =
        // 136.5, and 136.5 + 0.5 = 137 px.
        return QrCodeEncoder.INSTANCE.encode(size, this.content);
    }
}
