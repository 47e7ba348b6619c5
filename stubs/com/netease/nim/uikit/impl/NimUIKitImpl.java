// Stand-in for the NetEase IM UI kit's NimUIKitImpl: holds the kit's settings, providers and registrations.
package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.session.MsgForwardFilter;
import com.netease.nim.uikit.api.model.session.MsgRevokeFilter;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.user.UserInfoProvider;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NimUIKitImpl {
    private NimUIKitImpl() {
    }

    static Context context;
    static String account;
    static UIKitOptions options = new UIKitOptions();
    static LocationProvider locationProvider;
    static CustomPushContentProvider customPushContentProvider;
    static UserInfoProvider userInfoProvider;
    static SessionEventListener sessionListener;
    static MsgForwardFilter msgForwardFilter;
    static MsgRevokeFilter msgRevokeFilter;
    static SessionCustomization commonP2PSessionCustomization;
    static final Map<Class<?>, Class<?>> msgViewHolders = new HashMap<>();
    private static final CopyOnWriteArrayList<Observer<IMMessage>> revokeListeners = new CopyOnWriteArrayList<>();

    /**
     * When no context was set, this stub reaches the current Application by reflection and keeps
     * it; the kit's own getter just returns the context given at init.
     */
    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        return context;
    }

    public static void setContext(Context value) {
        context = value;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String value) {
        account = value;
    }


    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void setUserInfoProvider(UserInfoProvider value) {
        userInfoProvider = value;
    }

    public static void setLocationProvider(LocationProvider value) {
        locationProvider = value;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider value) {
        customPushContentProvider = value;
    }

    public static void setSessionListener(SessionEventListener value) {
        sessionListener = value;
    }

    public static void setMsgForwardFilter(MsgForwardFilter value) {
        msgForwardFilter = value;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter value) {
        msgRevokeFilter = value;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization value) {
        commonP2PSessionCustomization = value;
    }

    public static void registerMsgItemViewHolder(Class<?> attachmentClass, Class<?> viewHolderClass) {
        msgViewHolders.put(attachmentClass, viewHolderClass);
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return commonP2PSessionCustomization;
    }

    /** The view-holder class registered for an attachment class, or null. */
    public static Class<?> getMsgViewHolder(Class<?> attachmentClass) {
        return msgViewHolders.get(attachmentClass);
    }

    public static void addRevokeListener(Observer<IMMessage> listener, boolean add) {
        if (add) {
            revokeListeners.addIfAbsent(listener);
        } else {
            revokeListeners.remove(listener);
        }
    }

    public static void notifyRevoked(IMMessage message) {
        for (Observer<IMMessage> listener : revokeListeners) {
            listener.onEvent(message);
        }
    }
}
