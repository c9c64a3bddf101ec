// Stand-in for a class of NetEase's music-education demo (com.netease.nim.musiceducation), which no
// registry serves; written from the app's calls and the demo files beside it.
package com.netease.nim.musiceducation.doodle;

import com.netease.nimlib.inprocess.OwnedObservers;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Moves whiteboard transactions over the RTS data tunnel of a session. sendToRemote packs them
 * (joined by ';') and sends them; the app's tunnel observer hands what arrives to onReceive, which
 * unpacks it and gives it to the TransactionObservers of the session registered by accounts other
 * than the sender.
 */
public class TransactionCenter {

    private static final TransactionCenter INSTANCE = new TransactionCenter();

    private final Map<String, OwnedObservers<TransactionObserver>> observers = new HashMap<>();
    private final Map<String, List<OnlineStatusObserver>> onlineObservers = new HashMap<>();
    /** Sessions whose last send failed. */
    private final Map<String, Boolean> offline = new HashMap<>();
    private boolean doodleViewInited;

    public static TransactionCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Whether a doodle view is showing.
     */
    public synchronized void setDoodleViewInited(boolean inited) {
        this.doodleViewInited = inited;
    }

    /**
     * The observer hears when sending on the session fails (false) and when it works again (true).
     */
    public synchronized void registerOnlineStatusObserver(String sessionId, OnlineStatusObserver observer) {
        List<OnlineStatusObserver> list = onlineObservers.get(sessionId);
        if (list == null) {
            list = new ArrayList<>();
            onlineObservers.put(sessionId, list);
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    /**
     * Sends to toAccount (null for everyone in the session) as the acting account.
     */
    public void sendToRemote(String sessionId, String toAccount, List<Transaction> transactions) {
        if (transactions == null || transactions.isEmpty()) {
            return;
        }
        StringBuilder packed = new StringBuilder();
        for (Transaction transaction : transactions) {
            packed.append(transaction.pack()).append(';');
        }
        byte[] bytes = packed.toString().getBytes(StandardCharsets.UTF_8);
        boolean sent = RTSManager2.getInstance().sendData(new RTSTunData(sessionId, toAccount, bytes, bytes.length));
        notifyOnline(sessionId, sent);
    }

    /**
     * Data received on the session from account.
     */
    public void onReceive(String sessionId, String account, String data) {
        List<Transaction> transactions = new ArrayList<>();
        if (data != null) {
            for (String packed : data.split(";")) {
                Transaction transaction = Transaction.unpack(packed);
                if (transaction != null) {
                    transactions.add(transaction);
                }
            }
        }
        if (transactions.isEmpty()) {
            return;
        }
        for (TransactionObserver observer : observersOf(sessionId).forDelivery(account, null)) {
            observer.onTransaction(account, new ArrayList<>(transactions));
        }
    }

    /** Registers for the acting account. */
    void registerObserver(String sessionId, TransactionObserver observer, boolean register) {
        observersOf(sessionId).register(observer, register);
    }

    private synchronized OwnedObservers<TransactionObserver> observersOf(String sessionId) {
        OwnedObservers<TransactionObserver> list = observers.get(sessionId);
        if (list == null) {
            list = new OwnedObservers<>();
            observers.put(sessionId, list);
        }
        return list;
    }

    private void notifyOnline(String sessionId, boolean online) {
        List<OnlineStatusObserver> toNotify;
        synchronized (this) {
            boolean wasOffline = Boolean.TRUE.equals(offline.get(sessionId));
            if (wasOffline == !online) {
                return;
            }
            offline.put(sessionId, !online);
            List<OnlineStatusObserver> list = onlineObservers.get(sessionId);
            toNotify = list == null ? new ArrayList<OnlineStatusObserver>() : new ArrayList<>(list);
        }
        for (OnlineStatusObserver observer : toNotify) {
            observer.onNetWorkChange(online);
        }
    }
}
