/*
 * Holds the two tokens of one gettoken answer; both are plain Strings that stay null until set and
 * are returned exactly as stored.
 */
package com.mivorix.mechanism.entity;

/**
 * Answer of gettoken: a new token pair.
 */
public class RefreshToken {

    private String access_token;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
