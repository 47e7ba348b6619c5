/*
 * Reads and writes the envelope for custom message attachments: a JSON object holding an integer
 * "type" and an optional "data" object. parse picks the attachment class from the type and hands
 * it the data. packData builds the same envelope, which CustomAttachmentBase.toJson uses for the
 * reverse direction.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachmentBase attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // A missing type unboxes from null and throws; the catch below absorbs it, so the
            // result is null.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.Sticker:
                    attachment = new StickerAttachment();
                    break;
                case CustomAttachmentType.Puzzle ://拼图游戏
                    attachment = new PuzzleAttachment();
                    break;
                default:
                    break;
            }
            // Types other than Sticker and Puzzle leave attachment null. If fromJson throws, the
            // attachment already created is still returned, partly filled.
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {

        }
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }


}
