// Stand-in for a class of NetEase's music-education demo (com.netease.nim.musiceducation), which no
// registry serves; written from the app's calls and the demo files beside it.
package com.netease.nim.musiceducation.doodle;

/**
 * Told when sending whiteboard data starts failing (false) or works again (true).
 */
public interface OnlineStatusObserver {
    boolean onNetWorkChange(boolean isCurrentOnline);
}
