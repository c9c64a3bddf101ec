/*
 * Wraps an int id as a SimpleBannerInfo item.
 */
package com.mivorix.mechanism.entity;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

public class GuideBanner extends SimpleBannerInfo {
    private int resId;

    public GuideBanner(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    @Override
    public Object getXBannerUrl() {
        // The int is autoboxed to Integer, so the image loader receives an Integer, not a String
        // URL.
        return resId;
    }
}
