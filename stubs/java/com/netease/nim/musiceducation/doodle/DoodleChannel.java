// Stand-in for a class of NetEase's music-education demo (com.netease.nim.musiceducation), which no
// registry serves; written from the app's calls and the demo files beside it.
package com.netease.nim.musiceducation.doodle;

import android.graphics.Color;

import com.netease.nim.musiceducation.doodle.action.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One drawer on a paged whiteboard: the pen (colour, size, action type), the action being drawn,
 * the finished actions per page and the transactions of the stroke in progress.
 */
public class DoodleChannel {

    public Action action;
    public int paintColor = Color.BLACK;
    public int paintSize = 5;
    public int type = ActionTypeEnum.Path.getValue();

    private int eraseSize;
    private final Map<Integer, List<Action>> actionsByPage = new HashMap<>();
    private final List<Transaction> transactions = new ArrayList<>();

    public void setColor(int color) {
        paintColor = color;
    }

    public void setSize(int size) {
        paintSize = size;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Switches to the given (eraser) type and sets the eraser size.
     */
    public void setEraseType(int type, int size) {
        this.type = type;
        this.eraseSize = size;
    }

    public synchronized void addAction(Action action, int page) {
        if (action == null) {
            return;
        }
        List<Action> actions = actionsByPage.get(page);
        if (actions == null) {
            actions = new CopyOnWriteArrayList<>();
            actionsByPage.put(page, actions);
        }
        actions.add(action);
    }

    /**
     * Removes the page's last action (undo).
     */
    public synchronized void backAction(int page) {
        List<Action> actions = actionsByPage.get(page);
        if (actions != null && !actions.isEmpty()) {
            actions.remove(actions.size() - 1);
        }
    }

    public synchronized void clearActionsByPage(int page) {
        actionsByPage.remove(page);
    }

    /**
     * Removes the finished actions of every page.
     */
    public synchronized void clearAll() {
        actionsByPage.clear();
    }

    /**
     * The page's actions in drawing order; empty when it has none.
     */
    public synchronized List<Action> getActionsByPage(int page) {
        List<Action> actions = actionsByPage.get(page);
        return actions == null ? new CopyOnWriteArrayList<Action>() : actions;
    }

    public synchronized boolean hasActionsByPage(int page) {
        List<Action> actions = actionsByPage.get(page);
        return actions != null && !actions.isEmpty();
    }

    public synchronized void addTransaction(Transaction transaction) {
        transactions.add(transaction);
    }

    /**
     * A copy of the buffered transactions.
     */
    public synchronized List<Transaction> getTransactions() {
        return new ArrayList<>(transactions);
    }

    public synchronized void clearTransactionAll() {
        transactions.clear();
    }
}
