// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.inprocess;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered observers, each tagged with the account acting when it was registered.
 */
public final class OwnedObservers<O> {

    private static final class Entry<O> {
        final O observer;
        final String owner;

        Entry(O observer, String owner) {
            this.observer = observer;
            this.owner = owner;
        }
    }

    private final List<Entry<O>> entries = new ArrayList<>();

    /**
     * Adds (once) or removes the observer.
     */
    public synchronized void register(O observer, boolean register) {
        if (observer == null) {
            return;
        }
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).observer == observer) {
                if (register) {
                    return;
                }
                entries.remove(i);
            }
        }
        if (register) {
            entries.add(new Entry<>(observer, InProcessNim.actingAccount()));
        }
    }

    public synchronized void clear() {
        entries.clear();
    }

    public synchronized List<O> all() {
        List<O> result = new ArrayList<>();
        for (Entry<O> entry : entries) {
            result.add(entry.observer);
        }
        return result;
    }

    /**
     * The observers registered by the account (or with no account logged in).
     */
    public synchronized List<O> ownedBy(String account) {
        List<O> result = new ArrayList<>();
        for (Entry<O> entry : entries) {
            if (entry.owner == null || InProcessNim.sameAccount(entry.owner, account)) {
                result.add(entry.observer);
            }
        }
        return result;
    }

    /**
     * The observers for a delivery from sender to target. With a target: those registered by the
     * target account, or, when there is none, every one not registered by the sender. Without a
     * target (a broadcast): every one not registered by the sender.
     */
    public synchronized List<O> forDelivery(String sender, String target) {
        List<O> result = new ArrayList<>();
        if (target != null) {
            for (Entry<O> entry : entries) {
                if (InProcessNim.sameAccount(entry.owner, target)) {
                    result.add(entry.observer);
                }
            }
            if (!result.isEmpty()) {
                return result;
            }
        }
        for (Entry<O> entry : entries) {
            if (entry.owner == null || !InProcessNim.sameAccount(entry.owner, sender)) {
                result.add(entry.observer);
            }
        }
        return result;
    }
}
