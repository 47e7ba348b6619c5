/*
 * Another captured ArrayList<GLImage> type that Gson can use to deserialize a typed image list.
 */
package com.melvoza.greasy.ui.dynamic.activity;

import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.common.media.model.GLImage;

import java.util.ArrayList;

public final class GLImageListTypeTokenAlt extends TypeToken<ArrayList<GLImage>> {
    public GLImageListTypeTokenAlt() {
    }
}
