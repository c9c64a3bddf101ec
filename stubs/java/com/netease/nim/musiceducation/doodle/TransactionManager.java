// Stand-in for a class of NetEase's music-education demo (com.netease.nim.musiceducation), which no
// registry serves; written from the app's calls and the demo files beside it.
package com.netease.nim.musiceducation.doodle;

import android.content.Context;

import com.netease.nimlib.inprocess.InProcessNim;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A doodle view's link to a whiteboard session: sends its steps to toAccount (null for everyone in
 * the session) and registers its observers, all for the account logged in when it was made.
 */
public class TransactionManager {

    private final String sessionId;
    private final String toAccount;
    private final Context context;
    private final String owner;
    private final List<TransactionObserver> registered = new ArrayList<>();

    public TransactionManager(String sessionId, String toAccount, Context context) {
        this.sessionId = sessionId;
        this.toAccount = toAccount;
        this.context = context;
        this.owner = InProcessNim.actingAccount();
    }

    public void registerTransactionObserver(final TransactionObserver observer) {
        InProcessNim.actAs(owner, new Runnable() {
            @Override
            public void run() {
                TransactionCenter.getInstance().registerObserver(sessionId, observer, true);
            }
        });
        synchronized (registered) {
            registered.add(observer);
        }
    }

    public void sendStartTransaction(float x, float y, int rgb, int pageNum, int typePaint, String uid) {
        send(new Transaction(Transaction.STEP_START, x, y, rgb, pageNum, typePaint, uid));
    }

    public void sendStartTransaction(Transaction transaction) {
        send(transaction);
    }

    public void sendMoveTransaction(float x, float y, int rgb, int pageNum, int typePaint, String uid) {
        send(new Transaction(Transaction.STEP_MOVE, x, y, rgb, pageNum, typePaint, uid));
    }

    public void sendMoveTransaction(Transaction transaction) {
        send(transaction);
    }

    public void sendEndTransaction(float x, float y, int rgb, int pageNum, int typePaint, String uid) {
        send(new Transaction(Transaction.STEP_END, x, y, rgb, pageNum, typePaint, uid));
    }

    public void sendEndTransaction(Transaction transaction) {
        send(transaction);
    }

    public void sendFlipTransaction(String docId, int currentPageNum, int pageCount, int type) {
        send(new Transaction().makeFlipTransaction(docId, currentPageNum, pageCount, type));
    }

    public void sendFlipTransaction(Transaction transaction) {
        send(transaction);
    }

    /**
     * Asks the others to clear the board.
     */
    public void sendClearSelfTransaction() {
        send(new Transaction(Transaction.STEP_CLEAR));
    }

    public void sendClearAckTransaction() {
        send(new Transaction(Transaction.STEP_CLEAR_ACK));
    }

    /**
     * Tells the others a sync follows, so they wipe their boards.
     */
    public void sendSyncPrepareTransaction() {
        send(new Transaction(Transaction.STEP_SYNC_PREPARE));
    }

    public void sendSyncPrepareAckTransaction() {
        send(new Transaction(Transaction.STEP_SYNC_PREPARE_ACK));
    }

    /**
     * Sends the board content to toAccount: a sync step naming paintAccount, whose strokes these
     * are, followed by the transactions.
     */
    public void sendSyncTransaction(String toAccount, String paintAccount, int type, List<Transaction> transactions) {
        Transaction head = new Transaction(Transaction.STEP_SYNC);
        head.setUid(paintAccount);
        head.setType(type);
        final List<Transaction> batch = new ArrayList<>();
        batch.add(head);
        if (transactions != null) {
            batch.addAll(transactions);
        }
        sendTo(toAccount, batch);
    }

    /**
     * Unregisters the observers; nothing more arrives for this manager.
     */
    public void end() {
        final List<TransactionObserver> observers;
        synchronized (registered) {
            observers = new ArrayList<>(registered);
            registered.clear();
        }
        InProcessNim.actAs(owner, new Runnable() {
            @Override
            public void run() {
                for (TransactionObserver observer : observers) {
                    TransactionCenter.getInstance().registerObserver(sessionId, observer, false);
                }
            }
        });
    }

    private void send(Transaction transaction) {
        sendTo(toAccount, Collections.singletonList(transaction));
    }

    private void sendTo(final String to, final List<Transaction> transactions) {
        InProcessNim.actAs(owner, new Runnable() {
            @Override
            public void run() {
                TransactionCenter.getInstance().sendToRemote(sessionId, to, transactions);
            }
        });
    }
}
