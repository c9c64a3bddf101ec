// Stand-in for XBanner (com.stx.xhb.androidx), which no registry serves: base class for banner items.
package com.stx.xhb.androidx.entity;

/**
 * Banner item with no title; subclasses say what the page shows through getXBannerUrl().
 */
public abstract class SimpleBannerInfo implements BaseBannerInfo {

    @Override
    public String getXBannerTitle() {
        return null;
    }
}
