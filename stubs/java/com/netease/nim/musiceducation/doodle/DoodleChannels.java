// Stand-in for a class of NetEase's music-education demo (com.netease.nim.musiceducation), which no
// registry serves; written from the app's calls and the demo files beside it.
package com.netease.nim.musiceducation.doodle;

import android.graphics.Color;

import com.netease.nim.musiceducation.doodle.action.Action;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A drawer on a single-page board (one page view of the whiteboard): the pen, the action being
 * drawn and the finished actions.
 */
public class DoodleChannels {

    public Action action;
    public int paintColor = Color.BLACK;
    public int paintSize = 5;
    public int type = ActionTypeEnum.Path.getValue();

    private int eraseSize;
    private final List<Action> actions = new CopyOnWriteArrayList<>();

    public void setColor(int color) {
        paintColor = color;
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

    public void addAction(Action action) {
        if (action != null) {
            actions.add(action);
        }
    }

    public void clearAll() {
        actions.clear();
    }

    /**
     * The finished actions in drawing order.
     */
    public List<Action> getActionsByPage() {
        return actions;
    }

    public boolean hasActionsByPage() {
        return !actions.isEmpty();
    }
}
