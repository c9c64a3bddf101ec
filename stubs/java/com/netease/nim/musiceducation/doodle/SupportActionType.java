// Stand-in for a class of NetEase's music-education demo (com.netease.nim.musiceducation), which no
// registry serves; written from the app's calls and the demo files beside it.
package com.netease.nim.musiceducation.doodle;

import com.netease.nim.musiceducation.doodle.action.Action;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the Action classes that draw each action type.
 */
public class SupportActionType {

    private static final SupportActionType INSTANCE = new SupportActionType();

    private final Map<Integer, Class<? extends Action>> types = new HashMap<>();

    public static SupportActionType getInstance() {
        return INSTANCE;
    }

    public synchronized void addSupportActionType(int type, Class<? extends Action> clazz) {
        types.put(type, clazz);
    }
}
