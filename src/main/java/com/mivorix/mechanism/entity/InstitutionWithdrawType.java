package com.mivorix.mechanism.entity;

import java.io.Serializable;

/**
 * One way to withdraw money (a bank card or WeChat) on the withdraw-type screen. chooice marks the
 * selected row. Travels in bundles under "type".
 */
public class InstitutionWithdrawType implements Serializable {

    private String id;
    private String title;
    private String url;
    private String code;
    private boolean chooice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isChooice() {
        return chooice;
    }

    public void setChooice(boolean chooice) {
        this.chooice = chooice;
    }
}
