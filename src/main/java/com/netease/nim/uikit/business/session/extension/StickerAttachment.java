// Stand-in for the NetEase IM UI kit's StickerAttachment (custom type 3), written from its callers; kept beside
// CustomAttachmentBase, which it extends, so that stubs/ does not depend on project sources.
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * A sticker message attachment holding a category and an item. packData writes both under the keys
 * category and item, and parseData reads them back from the same keys, so renaming one key breaks
 * the other direction.
 */
public class StickerAttachment extends CustomAttachmentBase {

    private static final String KEY_CATEGORY = "category";
    private static final String KEY_ITEM = "item";

    private String category;
    private String item;

    /**
     * Fixes the custom type to Sticker. category and item stay null until the two-argument
     * constructor or parseData sets them.
     */
    public StickerAttachment() {
        super(CustomAttachmentType.Sticker);
    }

    public StickerAttachment(String category, String item) {
        this();
        this.category = category;
        this.item = item;
    }

    @Override
    public void parseData(JSONObject data) {
        category = data.getString(KEY_CATEGORY);
        item = data.getString(KEY_ITEM);
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CATEGORY, category);
        data.put(KEY_ITEM, item);
        return data;
    }

    public String getCategory() {
        return category;
    }

    public String getItem() {
        return item;
    }
}
