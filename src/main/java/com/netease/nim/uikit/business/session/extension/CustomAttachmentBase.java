/*
 * Base for custom attachments. Subclasses fill their fields in parseData and supply their payload
 * in packData. toJson wraps that payload with the stored type through CustomAttachParser.packData
 * and ignores the send flag.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachmentBase implements MsgAttachment {

    protected int type;

    public CustomAttachmentBase(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
          parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public abstract void parseData(JSONObject data);//解析数据

    public abstract JSONObject packData();//打包数据

    public int getType() {
        return type;
    }

}
