// Stand-in for a class of NetEase's music-education demo (com.netease.nim.musiceducation), which no
// registry serves; written from the app's calls.
package com.netease.nim.musiceducation;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.musiceducation.app.AppCache;

/**
 * The IM account, token, user type (0 student, 1 teacher, 2 institution) and last room, kept in
 * SharedPreferences of the context given to AppCache.
 */
public class AuthPreferences {

    private static final String PREFERENCES = "MusicEducation";
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";
    private static final String KEY_USER_TYPE = "userType";
    private static final String KEY_ROOM_INFO = "roomInfo";

    public static void saveUserAccount(String account) {
        getPreferences().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static String getUserAccount() {
        return getPreferences().getString(KEY_USER_ACCOUNT, null);
    }

    public static String getUserToken() {
        return getPreferences().getString(KEY_USER_TOKEN, null);
    }

    public static void saveUserType(int type) {
        getPreferences().edit().putInt(KEY_USER_TYPE, type).apply();
    }

    /**
     * The saved user type; 0 when none was saved.
     */
    public static int getKeyUserType() {
        return getPreferences().getInt(KEY_USER_TYPE, 0);
    }

    /**
     * Saves the room info; null removes it.
     */
    public static void saveRoomInfo(String roomInfo) {
        if (roomInfo == null) {
            getPreferences().edit().remove(KEY_ROOM_INFO).apply();
        } else {
            getPreferences().edit().putString(KEY_ROOM_INFO, roomInfo).apply();
        }
    }

    private static SharedPreferences getPreferences() {
        return AppCache.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
