// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.inprocess;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The in-process "server" behind the NIM, RTS and doodle stand-ins.
 *
 * <p>One process may hold several screens logged in as different accounts (a teacher screen and a
 * student screen). Each login makes its account the current one and keeps it in the set of online
 * accounts. Observers are tagged with the account that was current when they were registered
 * ({@link OwnedObservers}), so a notification for account X reaches the observers registered while
 * X was logged in. Code that knows for whom it acts (a TransactionManager) wraps its calls in
 * {@link #actAs}. All answers are posted to the main thread.
 */
public final class InProcessNim {

    private static Handler mainHandler;
    private static String currentAccount;
    private static final Set<String> onlineAccounts = new LinkedHashSet<>();
    private static final ThreadLocal<String> actingAccount = new ThreadLocal<>();
    private static final List<OnlineListener> onlineListeners = new ArrayList<>();

    /**
     * Told when an account goes online (login) or offline (logout).
     */
    public interface OnlineListener {
        void onOnlineChanged(String account, boolean online);
    }

    private InProcessNim() {
    }

    /**
     * The account calls are made for: the one set by actAs on this thread, else the logged-in one.
     */
    public static synchronized String actingAccount() {
        String acting = actingAccount.get();
        return acting != null ? acting : currentAccount;
    }

    public static synchronized String currentAccount() {
        return currentAccount;
    }

    /**
     * Runs the task with calls attributed to the given account (null keeps the logged-in one).
     */
    public static void actAs(String account, Runnable task) {
        String previous = actingAccount.get();
        actingAccount.set(account);
        try {
            task.run();
        } finally {
            actingAccount.set(previous);
        }
    }

    public static void login(String account) {
        List<OnlineListener> listeners;
        boolean wasOnline;
        synchronized (InProcessNim.class) {
            currentAccount = account;
            wasOnline = !onlineAccounts.add(account);
            listeners = new ArrayList<>(onlineListeners);
        }
        if (!wasOnline) {
            for (OnlineListener listener : listeners) {
                listener.onOnlineChanged(account, true);
            }
        }
    }

    /**
     * Logs the current account out; the other accounts of this process stay online.
     */
    public static void logout() {
        String account;
        List<OnlineListener> listeners;
        synchronized (InProcessNim.class) {
            account = currentAccount;
            currentAccount = null;
            if (account == null || !onlineAccounts.remove(account)) {
                return;
            }
            listeners = new ArrayList<>(onlineListeners);
        }
        for (OnlineListener listener : listeners) {
            listener.onOnlineChanged(account, false);
        }
    }

    public static synchronized boolean isOnline(String account) {
        return account != null && onlineAccounts.contains(account);
    }

    public static synchronized void addOnlineListener(OnlineListener listener) {
        onlineListeners.add(listener);
    }

    /**
     * Runs the task later on the main thread, as the SDK delivers its callbacks.
     */
    public static void post(Runnable task) {
        Handler handler;
        synchronized (InProcessNim.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            handler = mainHandler;
        }
        handler.post(task);
    }

    /**
     * Accounts compare case-insensitively (the app lower-cases them in some places).
     */
    public static boolean sameAccount(String a, String b) {
        return a != null && b != null && a.equalsIgnoreCase(b);
    }
}
