// Stand-in only (no vendor counterpart): the single in-process registry behind every NetEase IM SDK stand-in service; a test hands in incoming messages and notifications here.
package com.netease.nimlib.sdk;


import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InProcessNim implements MsgService, MsgServiceObserve, AuthService, AuthServiceObserver, MixPushService {
    private static final InProcessNim INSTANCE = new InProcessNim();

    public static InProcessNim get() {
        return INSTANCE;
    }

    StatusCode status = StatusCode.UNLOGIN;
    boolean notificationOn = true;
    StatusBarNotificationConfig statusBarConfig;
    private String account;
    private MsgAttachmentParser attachmentParser;
    private final List<IMMessage> messages = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> revokeObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<StatusCode>> onlineStatusObservers = new CopyOnWriteArrayList<>();
    private boolean pushEnabled = true;
    private boolean pushShowNoDetail;

    private InProcessNim() {
    }

    Object service(Class<?> clazz) {
        return clazz.isInstance(this) ? this : null;
    }

    public String account() {
        return account;
    }

    public StatusCode status() {
        return status;
    }

    /** Every message kept: the ones sent and the ones handed in. */
    public List<IMMessage> messages() {
        return Collections.unmodifiableList(messages);
    }

    public MsgAttachment parseAttachment(String json) {
        return attachmentParser == null ? null : attachmentParser.parse(json);
    }

    /** Hands in a custom notification as if the server had sent it; calls the registered observers. */
    public void receiveCustomNotification(CustomNotification notification) {
        for (Observer<CustomNotification> observer : notificationObservers) {
            observer.onEvent(notification);
        }
    }

    /** Hands in a message as if the peer had sent it; keeps it and calls the registered observers. */
    public void receiveMessage(IMMessage message) {
        messages.add(message);
        List<IMMessage> list = Collections.singletonList(message);
        for (Observer<List<IMMessage>> observer : receiveObservers) {
            observer.onEvent(list);
        }
    }

    /** Makes an incoming message from the peer, its attachment parsed from JSON by the registered parser. */
    public IMMessage incomingMessage(String fromAccount, MsgTypeEnum type, String content, String attachmentJson) {
        Message message = new Message(fromAccount, SessionTypeEnum.P2P, fromAccount, type, MsgDirectionEnum.In,
                content, attachmentJson == null ? null : parseAttachment(attachmentJson));
        message.status = MsgStatusEnum.unread;
        return message;
    }

    // MsgService

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    /**
     * Always null in this stub, whereas the SDK checks the text against its local anti-spam word
     * list and returns a result object.
     */
    @Override
    public LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement) {
        return null;
    }

    /**
     * No server here: the message is marked success at once and the future always reports 200. The
     * SDK sends it over the network and reports the final status to these observers later.
     */
    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (!resend) {
            messages.add(message);
        }
        message.setStatus(MsgStatusEnum.success);
        for (Observer<IMMessage> observer : statusObservers) {
            observer.onEvent(message);
        }
        return new InvocationFuture<>(200, null);
    }

    @Override
    public List<IMMessage> queryMessageList(String sessionId) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage message : messages) {
            if (sessionId == null || sessionId.equals(message.getSessionId())) {
                list.add(message);
            }
        }
        return list;
    }

    // MsgServiceObserve

    private static <T> void keep(List<T> list, T observer, boolean register) {
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    /**
     * Observers kept here are never called, because login and logout change status without telling
     * them. The SDK reports each online-status change to its observers.
     */
    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) onlineStatusObservers.add(observer); else onlineStatusObservers.remove(observer);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        keep(notificationObservers, observer, register);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        keep(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        keep(statusObservers, observer, register);
    }

    /**
     * Nothing in this stub ever calls these observers, whereas the SDK calls them when a message
     * is revoked.
     */
    @Override
    public void observeRevokeMessage(Observer<IMMessage> observer, boolean register) {
        keep(revokeObservers, observer, register);
    }

    // AuthService

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        // No IM server checks the token here: an account with a token logs in.
        if (info != null && info.getAccount() != null && !info.getAccount().isEmpty()
                && info.getToken() != null && !info.getToken().isEmpty()) {
            account = info.getAccount();
            status = StatusCode.LOGINED;
            return new InvocationFuture<>(200, info);
        }
        status = StatusCode.UNLOGIN;
        return new InvocationFuture<>(302, null);
    }

    @Override
    public void logout() {
        account = null;
        status = StatusCode.UNLOGIN;
    }

    // MixPushService

    @Override
    public InvocationFuture<Void> enable(boolean enable) {
        pushEnabled = enable;
        return new InvocationFuture<>(200, null);
    }

    @Override
    public boolean isEnable() {
        return pushEnabled;
    }

    @Override
    public InvocationFuture<Void> setPushShowNoDetail(boolean showNoDetail) {
        pushShowNoDetail = showNoDetail;
        return new InvocationFuture<>(200, null);
    }

    @Override
    public boolean isPushShowNoDetail() {
        return pushShowNoDetail;
    }


    /** The stand-in's message object. */
    public static final class Message implements IMMessage {
        private final String uuid = UUID.randomUUID().toString();
        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final String fromAccount;
        private final MsgTypeEnum msgType;
        private final MsgDirectionEnum direct;
        private final long time = System.currentTimeMillis();
        MsgStatusEnum status = MsgStatusEnum.sending;
        private AttachStatusEnum attachStatus = AttachStatusEnum.def;
        private String content;
        private MsgAttachment attachment;
        private Map<String, Object> localExtension;
        private boolean clientAntiSpam;

        public Message(String sessionId, SessionTypeEnum sessionType, String fromAccount, MsgTypeEnum msgType,
                       MsgDirectionEnum direct, String content, MsgAttachment attachment) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.fromAccount = fromAccount;
            this.msgType = msgType;
            this.direct = direct;
            this.content = content;
            this.attachment = attachment;
        }

        @Override public String getUuid() { return uuid; }
        @Override public String getSessionId() { return sessionId; }
        @Override public SessionTypeEnum getSessionType() { return sessionType; }
        @Override public String getFromAccount() { return fromAccount; }
        @Override public MsgTypeEnum getMsgType() { return msgType; }
        @Override public MsgDirectionEnum getDirect() { return direct; }
        @Override public MsgStatusEnum getStatus() { return status; }
        @Override public void setStatus(MsgStatusEnum status) { this.status = status; }
        @Override public AttachStatusEnum getAttachStatus() { return attachStatus; }
        @Override public void setAttachStatus(AttachStatusEnum status) { this.attachStatus = status; }
        @Override public long getTime() { return time; }
        @Override public String getContent() { return content; }
        @Override public void setContent(String content) { this.content = content; }
        @Override public MsgAttachment getAttachment() { return attachment; }
        @Override public void setAttachment(MsgAttachment attachment) { this.attachment = attachment; }
        @Override public Map<String, Object> getLocalExtension() { return localExtension; }
        @Override public void setLocalExtension(Map<String, Object> localExtension) { this.localExtension = localExtension; }
        @Override public void setClientAntiSpam(boolean clientAntiSpam) { this.clientAntiSpam = clientAntiSpam; }
        @Override public boolean isTheSame(IMMessage message) { return message != null && uuid.equals(message.getUuid()); }
    }
}
