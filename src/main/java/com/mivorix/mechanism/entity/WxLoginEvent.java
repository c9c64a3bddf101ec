package com.mivorix.mechanism.entity;

/**
 * EventBus event posted when WeChat login returns: the access token and openid of the user. An
 * access token of "finish" asks the login screen to close instead.
 */
public class WxLoginEvent {

    private String accessToken;
    private String openid;

    public WxLoginEvent(String accessToken, String openid) {
        this.accessToken = accessToken;
        this.openid = openid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
