/*
 * Holds one image record and lets it be used as an item of the banner library through
 * SimpleBannerInfo. The fields are plain values with direct getters and setters, and the banner
 * URL is answered from image_url.
 */
package com.mivorix.mechanism.entity;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

public class MusicLibraryImage extends SimpleBannerInfo {

    private int id;
    private int book_id;
    private String image_url;
    private String created_at;
    private String updated_at;
    private int book_list_id;
    /**
     * order is a plain int that is stored and returned unchanged. Nothing in this class sorts by
     * it.
     */
    private int order;
    private int state;
    private String detail_name;

    public int getId() {
        return id;
    }

    public int getBook_id() {
        return book_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getBook_list_id() {
        return book_list_id;
    }

    public int getOrder() {
        return order;
    }

    public int getState() {
        return state;
    }

    public String getDetail_name() {
        return detail_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setBook_list_id(int book_list_id) {
        this.book_list_id = book_list_id;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDetail_name(String detail_name) {
        this.detail_name = detail_name;
    }

    /**
     * Returns image_url unchanged, so whatever setImage_url stored, including null, is the URL
     * given to the banner base class.
     */
    @Override
    public String getXBannerUrl() {
        return image_url;
    }
}
