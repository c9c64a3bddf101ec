// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.sdk.rts;

import android.text.TextUtils;

import com.netease.nimlib.inprocess.InProcessNim;
import com.netease.nimlib.inprocess.OwnedObservers;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Multi-party RTS sessions (the whiteboard data tunnel), kept in this process. A session is
 * created by name, joined by the acting account and removed when its last member leaves. Data sent
 * on it goes to the receive observers registered for the receiver (for a null receiver, to those of
 * everyone but the sender). Observers are kept per session name, whether the session exists or not.
 */
public class RTSManager2 {

    private static final int CODE_SUCCESS = 200;
    private static final int CODE_NOT_FOUND = 404;
    private static final int CODE_PARAM_ERROR = 414;
    private static final int CODE_EXISTS = 417;

    private static final RTSManager2 INSTANCE = new RTSManager2();

    private static final class Session {
        final long channelId;
        final List<String> members = new ArrayList<>();

        Session(long channelId) {
            this.channelId = channelId;
        }
    }

    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, OwnedObservers<RTSChannelStateObserver>> stateObservers = new HashMap<>();
    private final Map<String, OwnedObservers<Observer<RTSTunData>>> dataObservers = new HashMap<>();
    private long nextChannelId = 1;

    public static RTSManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Answers 417 when the session already exists.
     */
    public void createSession(String sessionName, String extra, RTSCallback<Void> callback) {
        int code;
        synchronized (this) {
            if (TextUtils.isEmpty(sessionName)) {
                code = CODE_PARAM_ERROR;
            } else if (sessions.containsKey(sessionName)) {
                code = CODE_EXISTS;
            } else {
                sessions.put(sessionName, new Session(nextChannelId++));
                code = CODE_SUCCESS;
            }
        }
        answer(callback, code, null);
    }

    /**
     * Joins as the acting account; 404 when the session was not created. The joiner's state
     * observers hear onConnectResult(200) and onChannelEstablished, the other members' onUserJoin.
     */
    public void joinSession(final String sessionName, boolean recordAudio, RTSCallback<RTSData> callback) {
        final String account = InProcessNim.actingAccount();
        final Session session;
        synchronized (this) {
            session = sessions.get(sessionName);
            if (session != null && !session.members.contains(account)) {
                session.members.add(account);
            }
        }
        if (session == null) {
            answer(callback, CODE_NOT_FOUND, null);
            return;
        }
        answer(callback, CODE_SUCCESS, new RTSData(sessionName, session.channelId, account));
        for (final RTSChannelStateObserver observer : stateObservers(sessionName).ownedBy(account)) {
            InProcessNim.post(new Runnable() {
                @Override
                public void run() {
                    observer.onConnectResult(sessionName, RTSTunnelType.DATA, session.channelId, CODE_SUCCESS, null);
                    observer.onChannelEstablished(sessionName, RTSTunnelType.DATA);
                }
            });
        }
        for (final RTSChannelStateObserver observer : stateObservers(sessionName).forDelivery(account, null)) {
            InProcessNim.post(new Runnable() {
                @Override
                public void run() {
                    observer.onUserJoin(sessionName, RTSTunnelType.DATA, account);
                }
            });
        }
    }

    /**
     * Leaves as the acting account; the other members hear onUserLeave with event 0.
     */
    public void leaveSession(final String sessionName, RTSCallback<Void> callback) {
        final String account = InProcessNim.actingAccount();
        final boolean left;
        synchronized (this) {
            Session session = sessions.get(sessionName);
            left = session != null && session.members.remove(account);
            if (left && session.members.isEmpty()) {
                sessions.remove(sessionName);
            }
        }
        if (!left) {
            answer(callback, CODE_NOT_FOUND, null);
            return;
        }
        answer(callback, CODE_SUCCESS, null);
        for (final RTSChannelStateObserver observer : stateObservers(sessionName).forDelivery(account, null)) {
            InProcessNim.post(new Runnable() {
                @Override
                public void run() {
                    observer.onUserLeave(sessionName, RTSTunnelType.DATA, account, 0);
                }
            });
        }
    }

    public void observeChannelState(String sessionName, RTSChannelStateObserver observer, boolean register) {
        stateObservers(sessionName).register(observer, register);
    }

    public void observeReceiveData(String sessionName, Observer<RTSTunData> observer, boolean register) {
        dataObservers(sessionName).register(observer, register);
    }

    /**
     * Sends on the data tunnel as the acting account; false when that account has not joined.
     */
    public boolean sendData(RTSTunData data) {
        final String sender = InProcessNim.actingAccount();
        synchronized (this) {
            Session session = sessions.get(data.getLocalSessionId());
            if (session == null || !session.members.contains(sender)) {
                return false;
            }
        }
        final RTSTunData received = new RTSTunData(data.getLocalSessionId(), sender, data.getData(), data.getLength());
        for (final Observer<RTSTunData> observer : dataObservers(data.getLocalSessionId()).forDelivery(sender, data.getAccount())) {
            InProcessNim.post(new Runnable() {
                @Override
                public void run() {
                    observer.onEvent(received);
                }
            });
        }
        return true;
    }

    private synchronized OwnedObservers<RTSChannelStateObserver> stateObservers(String sessionName) {
        OwnedObservers<RTSChannelStateObserver> observers = stateObservers.get(sessionName);
        if (observers == null) {
            observers = new OwnedObservers<>();
            stateObservers.put(sessionName, observers);
        }
        return observers;
    }

    private synchronized OwnedObservers<Observer<RTSTunData>> dataObservers(String sessionName) {
        OwnedObservers<Observer<RTSTunData>> observers = dataObservers.get(sessionName);
        if (observers == null) {
            observers = new OwnedObservers<>();
            dataObservers.put(sessionName, observers);
        }
        return observers;
    }

    private static <T> void answer(final RTSCallback<T> callback, final int code, final T result) {
        if (callback == null) {
            return;
        }
        InProcessNim.post(new Runnable() {
            @Override
            public void run() {
                if (code == CODE_SUCCESS) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }
}
