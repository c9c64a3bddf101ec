package com.mivorix.mechanism.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivorix.mechanism.base.MyApplication;
import com.mivorix.mechanism.entity.LoginRegisterData;
import com.alibaba.fastjson.JSON;
import com.netease.nim.musiceducation.AuthPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences wrapper, one instance per preferences file. getInstance() uses the app's
 * default file; getInstance(name) a named one ("onceProperty", "UpdaterVideo"). Missing strings
 * read as "" and missing booleans as false.
 */
public class SPUtils {

    private static final String DEFAULT_NAME = "spUtils";
    private static final Map<String, SPUtils> INSTANCES = new HashMap<>();

    /**
     * Keys written by setLoginRegister and removed again by clearLoginInfo.
     */
    private static final String[] LOGIN_KEYS = {"user", "token", "refreshToken", "userId", "userName",
            "userPhone", "im_token", "agencyInfo", "boundStore"};

    private final SharedPreferences sp;
    private final Context context = MyApplication.getContext();

    private SPUtils(String spName) {
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static synchronized SPUtils getInstance(String spName) {
        SPUtils spUtils = INSTANCES.get(spName);
        if (spUtils == null || spUtils.context != MyApplication.getContext()) { // a new application: its own files
            spUtils = new SPUtils(spName);
            INSTANCES.put(spName, spUtils);
        }
        return spUtils;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    /**
     * Stores the logged-in user: the whole record as JSON under "user" (read back by getUserData)
     * and the values other screens read on their own: token, refreshToken, userId, userName,
     * userPhone and im_token.
     */
    public void setLoginRegister(LoginRegisterData data) {
        sp.edit()
                .putString("user", JSON.toJSONString(data))
                .putString("token", data.getAccess_token())
                .putString("refreshToken", data.getRefresh_token())
                .putString("userId", data.getId())
                .putString("userName", data.getUsername())
                .putString("userPhone", data.getPhone())
                .putString("im_token", data.getImToken())
                .apply();
    }

    /**
     * The stored user, or null when nobody is logged in.
     */
    public LoginRegisterData getUserData() {
        return JsonUtils.fromJson(getString("user"), LoginRegisterData.class);
    }

    /**
     * 退出登录时清除用户信息
     */
    public void clearLoginInfo() {
        SharedPreferences.Editor editor = sp.edit();
        for (String key : LOGIN_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * 保存机构信息 (JSON), read back with getString("agencyInfo").
     */
    public void setAgencyInfo(String json) {
        put("agencyInfo", json);
    }

    /**
     * Identity type as the server writes identity_type: "1" student, "2" teacher, "3"
     * institution, from the IM user type (0 student, 1 teacher, 2 institution).
     */
    public String getType() {
        return String.valueOf(AuthPreferences.getKeyUserType() + 1);
    }
}
