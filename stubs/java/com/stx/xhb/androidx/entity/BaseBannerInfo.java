// Stand-in for XBanner (com.stx.xhb.androidx), which no registry serves: the item contract of a banner page.
package com.stx.xhb.androidx.entity;

/**
 * One banner page's data: what to load into the page and its optional title.
 */
public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
