package com.netease.nim.uikit.business.session.extension;

/**
 * 自定义示例消息用的元素类型
 */
public interface CustomAttachmentType {
    /**
     * These codes go on the wire and are switched on by CustomAttachParser, so existing values
     * must not be renumbered.
     */
    int Guess = 1;//猜拳
    int SnapChat = 2;//阅后即焚
    int Sticker = 3; // 贴图消息
    int RTS = 4;//白板
    int RedPacket = 5;//红包
    int OpenedRedPacket = 6;//已打开红包回执
    int Puzzle = 7; // 拼图
    int MultiRetweet = 15;//多个消息转发
}
