package com.mivorix.mechanism.utils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * App-wide NetEase IM observers, set up once from MyApplication in the main process. When the IM
 * session ends in a way the SDK will not log in again by itself (e.g. the account logged in on
 * another device), EventBus String "relogin" is posted; the main screens answer it by sending the
 * user back to login.
 */
public class NIMInitManager {

    private static NIMInitManager instance;

    private final Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                EventBus.getDefault().post("relogin");
            }
        }
    };

    public static synchronized NIMInitManager getInstance() {
        if (instance == null) {
            instance = new NIMInitManager();
        }
        return instance;
    }

    /**
     * @param register true registers the observers, false removes them
     */
    public void init(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
    }
}
