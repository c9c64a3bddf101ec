package com.mivorix.mechanism.entity;

/**
 * One block of an article being edited: a text block (type "text") or an image (type "img", body =
 * its URL).
 */
public class InstitutionDynamicEdit {

    private String type;
    private String body;

    public InstitutionDynamicEdit(String type, String body) {
        this.type = type;
        this.body = body;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
