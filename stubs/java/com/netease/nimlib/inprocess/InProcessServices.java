// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.inprocess;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;
import com.netease.nimlib.sdk.event.model.NimOnlineStateEvent;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The service implementations NIMClient.getService hands out.
 */
public final class InProcessServices {

    /** Error code of a call with a missing argument. */
    static final int CODE_PARAM_ERROR = 414;

    private static Context context;

    private static final Auth AUTH = new Auth();
    private static final AuthObserver AUTH_OBSERVER = new AuthObserver();
    private static final Msg MSG = new Msg();
    private static final MsgObserve MSG_OBSERVE = new MsgObserve();
    private static final EventSubscribe EVENT_SUBSCRIBE = new EventSubscribe();
    private static final EventSubscribeObserver EVENT_OBSERVER = new EventSubscribeObserver();

    private InProcessServices() {
    }

    public static void setContext(Context context) {
        Context previous = InProcessServices.context;
        InProcessServices.context = context == null ? null : context.getApplicationContext();
        if (previous != null && previous != InProcessServices.context) {
            // A new application is a new process: its login and what the last one's application
            // observed are gone.
            InProcessNim.logout();
            MSG_OBSERVE.customObservers.clear();
            MSG_OBSERVE.revokeObservers.clear();
            AUTH_OBSERVER.observers.clear();
        }
    }

    public static <T> T get(Class<T> clazz) {
        Object service = null;
        if (clazz == AuthService.class) {
            service = AUTH;
        } else if (clazz == AuthServiceObserver.class) {
            service = AUTH_OBSERVER;
        } else if (clazz == MsgService.class) {
            service = MSG;
        } else if (clazz == MsgServiceObserve.class) {
            service = MSG_OBSERVE;
        } else if (clazz == EventSubscribeService.class) {
            service = EVENT_SUBSCRIBE;
        } else if (clazz == EventSubscribeServiceObserver.class) {
            service = EVENT_OBSERVER;
        }
        if (service == null) {
            throw new IllegalArgumentException("no such service: " + clazz);
        }
        return clazz.cast(service);
    }

    /**
     * Logs the account in at once and tells the status observers LOGINING, then LOGINED.
     */
    public static boolean loginNow(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount())) {
            return false;
        }
        AUTH_OBSERVER.setStatus(StatusCode.LOGINING);
        InProcessNim.login(info.getAccount());
        AUTH_OBSERVER.setStatus(StatusCode.LOGINED);
        return true;
    }

    /**
     * What the IM server does when the account logs in on another device: this client's login is
     * dropped and its status observers are told KICKOUT.
     */
    public static void loginElsewhere(String account) {
        if (!InProcessNim.sameAccount(account, InProcessNim.currentAccount())) {
            return;
        }
        InProcessNim.logout();
        AUTH_OBSERVER.setStatus(StatusCode.KICKOUT);
    }

    static final class Auth implements AuthService {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            // The login completes during this call, before any callback can be set, and only a
            // null info or an empty account fails with 414; the SDK instead checks the account and
            // token with its server and reports the outcome later.
            if (!loginNow(info)) {
                return InProcessFuture.failed(CODE_PARAM_ERROR);
            }
            return InProcessFuture.success(info);
        }

        /**
         * Logs the current account out without telling the status observers, as a manual logout
         * is not a state change they react to.
         */
        @Override
        public void logout() {
            InProcessNim.logout();
            AUTH_OBSERVER.status = StatusCode.UNLOGIN;
        }
    }

    static final class AuthObserver implements AuthServiceObserver {
        private final OwnedObservers<Observer<StatusCode>> observers = new OwnedObservers<>();
        volatile StatusCode status = StatusCode.UNLOGIN;

        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            observers.register(observer, register);
        }

        void setStatus(final StatusCode code) {
            status = code;
            for (final Observer<StatusCode> observer : observers.all()) {
                InProcessNim.post(new Runnable() {
                    @Override
                    public void run() {
                        observer.onEvent(code);
                    }
                });
            }
        }
    }

    static final class Msg implements MsgService {
        private final List<IMMessageFilter> filters = new ArrayList<>();

        /**
         * Delivers to the observers registered for the target account (see OwnedObservers) and, as
         * the SDK does, broadcasts "<package>.ACTION.RECEIVE_CUSTOM_NOTIFICATION" with the
         * notification in "com.netease.nim.EXTRA.BROADCAST_MSG".
         */
        @Override
        public InvocationFuture<Void> sendCustomNotification(final CustomNotification notification) {
            if (notification == null || TextUtils.isEmpty(notification.getSessionId())) {
                return InProcessFuture.failed(CODE_PARAM_ERROR);
            }
            String from = InProcessNim.actingAccount();
            notification.setFromAccount(from);
            notification.setTime(System.currentTimeMillis());
            for (final Observer<CustomNotification> observer : MSG_OBSERVE.customObservers.forDelivery(from, notification.getSessionId())) {
                InProcessNim.post(new Runnable() {
                    @Override
                    public void run() {
                        observer.onEvent(notification);
                    }
                });
            }
            final Context ctx = context;
            if (ctx != null) {
                InProcessNim.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(ctx.getPackageName() + ".ACTION.RECEIVE_CUSTOM_NOTIFICATION");
                        intent.setPackage(ctx.getPackageName());
                        intent.putExtra("com.netease.nim.EXTRA.BROADCAST_MSG", notification);
                        ctx.sendBroadcast(intent);
                    }
                });
            }
            return InProcessFuture.success(null);
        }

        /**
         * No messages are stored in-process, so there is no recent contact to remove.
         */
        @Override
        public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        }

        /**
         * Kept for incoming messages; only custom notifications travel in-process, and those are
         * not filtered.
         */
        @Override
        public synchronized void registerIMMessageFilter(IMMessageFilter filter) {
            filters.add(filter);
        }
    }

    static final class MsgObserve implements MsgServiceObserve {
        final OwnedObservers<Observer<CustomNotification>> customObservers = new OwnedObservers<>();
        final OwnedObservers<Observer<RevokeMsgNotification>> revokeObservers = new OwnedObservers<>();

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            customObservers.register(observer, register);
        }

        @Override
        public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
            revokeObservers.register(observer, register);
        }
    }

    /**
     * Online-state subscriptions on the accounts of this process: a publisher is online while it is
     * logged in here. Subscriptions end after their expiry (seconds).
     */
    static final class EventSubscribe implements EventSubscribeService, InProcessNim.OnlineListener {
        /** publisher -> subscription end time in ms */
        private final Map<String, Long> subscriptions = new HashMap<>();

        EventSubscribe() {
            InProcessNim.addOnlineListener(this);
        }

        @Override
        public InvocationFuture<List<String>> subscribeEvent(EventSubscribeRequest request) {
            if (request == null || request.getPublishers() == null) {
                return InProcessFuture.failed(CODE_PARAM_ERROR);
            }
            List<String> failed = new ArrayList<>();
            List<Event> current = new ArrayList<>();
            long now = System.currentTimeMillis();
            synchronized (this) {
                for (String publisher : request.getPublishers()) {
                    // Only the online-state event type is accepted here; for any other type every
                    // publisher lands in the failed list, whereas the SDK also takes subscriptions
                    // to custom event types.
                    if (request.getEventType() != NimOnlineStateEvent.EVENT_TYPE || TextUtils.isEmpty(publisher)) {
                        failed.add(publisher);
                        continue;
                    }
                    // The expiry is used as given, without the SDK's range check of 60 seconds to
                    // 30 days, so an expiry of 0 gives an end time equal to now, and any later
                    // online change prunes that entry.
                    subscriptions.put(publisher, now + request.getExpiry() * 1000L);
                    if (request.isSyncCurrentValue()) {
                        current.add(onlineEvent(publisher, InProcessNim.isOnline(publisher), now));
                    }
                }
            }
            if (!current.isEmpty()) {
                EVENT_OBSERVER.dispatch(current);
            }
            return InProcessFuture.success(failed);
        }

        @Override
        public InvocationFuture<Void> unSubscribeEvent(EventSubscribeRequest request) {
            if (request == null || request.getPublishers() == null) {
                return InProcessFuture.failed(CODE_PARAM_ERROR);
            }
            synchronized (this) {
                for (String publisher : request.getPublishers()) {
                    subscriptions.remove(publisher);
                }
            }
            return InProcessFuture.success(null);
        }

        @Override
        public InvocationFuture<Void> batchUnSubscribeEvent(EventSubscribeRequest request) {
            return unSubscribeEvent(request);
        }

        @Override
        public void onOnlineChanged(String account, boolean online) {
            long now = System.currentTimeMillis();
            synchronized (this) {
                Iterator<Map.Entry<String, Long>> it = subscriptions.entrySet().iterator();
                boolean subscribed = false;
                while (it.hasNext()) {
                    Map.Entry<String, Long> entry = it.next();
                    if (entry.getValue() < now) {
                        it.remove();
                    } else if (InProcessNim.sameAccount(entry.getKey(), account)) {
                        subscribed = true;
                    }
                }
                if (!subscribed) {
                    return;
                }
            }
            EVENT_OBSERVER.dispatch(Collections.singletonList(onlineEvent(account, online, now)));
        }

        private static Event onlineEvent(String account, boolean online, long time) {
            return new Event(NimOnlineStateEvent.EVENT_TYPE,
                    online ? NimOnlineStateEvent.VALUE_LOGIN : NimOnlineStateEvent.VALUE_LOGOUT, account, time);
        }
    }

    static final class EventSubscribeObserver implements EventSubscribeServiceObserver {
        private final OwnedObservers<Observer<List<Event>>> observers = new OwnedObservers<>();

        @Override
        public void observeEventChanged(Observer<List<Event>> observer, boolean register) {
            observers.register(observer, register);
        }

        void dispatch(final List<Event> events) {
            for (final Observer<List<Event>> observer : observers.all()) {
                InProcessNim.post(new Runnable() {
                    @Override
                    public void run() {
                        observer.onEvent(new ArrayList<>(events));
                    }
                });
            }
        }
    }
}
