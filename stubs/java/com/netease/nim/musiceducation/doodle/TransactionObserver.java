// Stand-in for a class of NetEase's music-education demo (com.netease.nim.musiceducation), which no
// registry serves; written from the app's calls and the demo files beside it.
package com.netease.nim.musiceducation.doodle;

import java.util.List;

/**
 * Receives the whiteboard transactions another account sent on the session.
 */
public interface TransactionObserver {
    void onTransaction(String account, List<Transaction> transactions);
}
