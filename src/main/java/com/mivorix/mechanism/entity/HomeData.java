/*
 * Describes one row of a multi-type home list: getItemType, required by MultiItemEntity, tells the
 * adapter which layout to use. The other fields are payload slots, and a row only fills the ones
 * its type needs: banner items, MiddleData tiles, InstitutionDynamic entries, an image URL, text
 * or a height. MiddleData pairs a resource id with text and is built through one of two
 * constructors that fill different optional fields.
 */
package com.mivorix.mechanism.entity;

import androidx.annotation.IdRes;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeData implements MultiItemEntity {
    private String imgUrl;
    private String text;
    private int height;
    private List<HomeBanner.BannerData> dataList;

    /**
     * Defaults to 0, so a row created without setItemType is rendered with the view type
     * registered for 0.
     */
    private int itemType = 0;
    /**
     * Stored separately from itemType and never read by getItemType, so it does not influence
     * which layout the adapter picks.
     */
    private int recycleType = 0;
    private List<MiddleData> middleList;
    private List<InstitutionDynamic.DataBean> dynamicList;

    public List<HomeBanner.BannerData> getDataList() {
        return dataList;
    }

    public List<InstitutionDynamic.DataBean> getDynamicList() {
        return dynamicList;
    }

    public int getHeight() {
        return height;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * The adapter reads this for each position to choose a layout. It must match a type the
     * adapter has registered.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public List<MiddleData> getMiddleList() {
        return middleList;
    }

    public int getRecycleType() {
        return recycleType;
    }

    public String getText() {
        return text;
    }

    public void setDataList(List<HomeBanner.BannerData> dataList) {
        this.dataList = dataList;
    }

    public void setDynamicList(List<InstitutionDynamic.DataBean> dynamicList) {
        this.dynamicList = dynamicList;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMiddleList(List<MiddleData> middleList) {
        this.middleList = middleList;
    }

    public void setRecycleType(int recycleType) {
        this.recycleType = recycleType;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Has no no-arg constructor, so a caller must supply resbg and content when creating one.
     */
    public static class MiddleData {

        @IdRes
        private int resbg;
        private String content;
        private String enContent;
        private int resIcon;

        /**
         * Leaves resIcon at 0. Code that reads getResIcon on an object built this way gets 0.
         */
        public MiddleData(@IdRes int resbg, String content, String enContent) {
            this.resbg = resbg;
            this.content = content;
            this.enContent = enContent;
        }

        /**
         * Leaves enContent null, and resIcon has no setter, so the icon can only be set here.
         */
        public MiddleData(@IdRes int resbg, int resIcon, String content) {
            this.resbg = resbg;
            this.resIcon = resIcon;
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public String getEnContent() {
            return enContent;
        }

        public int getResIcon() {
            return resIcon;
        }

        public int getResbg() {
            return resbg;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEnContent(String enContent) {
            this.enContent = enContent;
        }

        public void setResbg(@IdRes int resbg) {
            this.resbg = resbg;
        }
    }
}
