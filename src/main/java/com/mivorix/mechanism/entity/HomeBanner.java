/*
 * Holds the home-screen banner lists that fastjson reads from one JSON object, where each list
 * field is bound to a numeric key through its @JSONField annotation. Every list holds BannerData
 * items. BannerData extends SimpleBannerInfo, so a list can be given straight to a banner view
 * from the com.stx.xhb.androidx library. That view asks each item for its image through
 * getXBannerUrl, which returns the item's banner_thumb. Several lists have two getter and setter
 * pairs, with and without an "m" after get/set, and both pairs read and write the same field.
 */
package com.mivorix.mechanism.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so Java serialization of a HomeBanner also walks every list and its
 * BannerData items. BannerData must therefore stay Serializable too.
 */
public class HomeBanner implements Serializable {
    /**
     * Each list is filled only from the JSON key named in its annotation. A key missing from the
     * input leaves the field null rather than an empty list, so callers must null-check before
     * iterating.
     */
    @JSONField(name = "9")
    private List<BannerData> mAgencyAdOne;

    /**
     * Fields are not declared in key order: key 11 is here and key 10 is below it. Match a field
     * to its data by the annotation value, not by its position.
     */
    @JSONField(name = "11")
    private List<BannerData> mAgencyAdThree;

    @JSONField(name = "10")
    private List<BannerData> mAgencyAdTwo;

    @JSONField(name = "8")
    private List<BannerData> mAgencyBanner;

    @JSONField(name = "14")
    private List<BannerData> mAgencyHomeBanner;

    /**
     * Bound to key 22. Like the other fields that lack the "m" prefix, it has a single getter and
     * a single setter.
     */
    @JSONField(name = "22")
    private List<BannerData> teacherGuide;

    @JSONField(name = "13")
    private List<BannerData> teacherBanner;

    @JSONField(name = "15")
    private List<BannerData> teacherSearach;

    @JSONField(name = "16")
    private List<BannerData> teacherAdvert;

    /**
     * Bound to key 17. This field and the two student lists below it are reachable only through
     * the getm/setm accessors.
     */
    @JSONField(name = "17")
    private List<BannerData> mAgencyAdvert;

    @JSONField(name = "18")
    private List<BannerData> mStudentBanner;

    @JSONField(name = "19")
    private List<BannerData> mStudentAdvert;

    /**
     * Bound to key 20. It can be read through both getAgencyGuide and getmAgencyGuide.
     */
    @JSONField(name = "20")
    private List<BannerData> mAgencyGuide;

    @JSONField(name = "21")
    private List<BannerData> studentGuide;

    /**
     * The getters without the prefix, from here through getAgencyHomeBanner, return the same list
     * references as their getm counterparts further down. A caller using either name sees the same
     * object.
     */
    public List<BannerData> getAgencyAdOne() {
        return mAgencyAdOne;
    }

    public List<BannerData> getAgencyAdThree() {
        return mAgencyAdThree;
    }

    public List<BannerData> getAgencyAdTwo() {
        return mAgencyAdTwo;
    }

    public List<BannerData> getAgencyBanner() {
        return mAgencyBanner;
    }

    public List<BannerData> getAgencyGuide() {
        return mAgencyGuide;
    }

    public List<BannerData> getAgencyHomeBanner() {
        return mAgencyHomeBanner;
    }

    /**
     * Student and teacher lists have only these unprefixed getters.
     */
    public List<BannerData> getStudentGuide() {
        return studentGuide;
    }

    public List<BannerData> getTeacherAdvert() {
        return teacherAdvert;
    }

    public List<BannerData> getTeacherBanner() {
        return teacherBanner;
    }

    public List<BannerData> getTeacherGuide() {
        return teacherGuide;
    }

    public List<BannerData> getTeacherSearach() {
        return teacherSearach;
    }

    /**
     * The getm getters mirror the unprefixed ones above. If a field is renamed, both getters must
     * keep pointing at it, or the two names will return different data.
     */
    public List<BannerData> getmAgencyAdOne() {
        return mAgencyAdOne;
    }

    public List<BannerData> getmAgencyAdThree() {
        return mAgencyAdThree;
    }

    public List<BannerData> getmAgencyAdTwo() {
        return mAgencyAdTwo;
    }

    public List<BannerData> getmAgencyAdvert() {
        return mAgencyAdvert;
    }

    public List<BannerData> getmAgencyBanner() {
        return mAgencyBanner;
    }

    public List<BannerData> getmAgencyGuide() {
        return mAgencyGuide;
    }

    public List<BannerData> getmAgencyHomeBanner() {
        return mAgencyHomeBanner;
    }

    public List<BannerData> getmStudentAdvert() {
        return mStudentAdvert;
    }

    public List<BannerData> getmStudentBanner() {
        return mStudentBanner;
    }

    /**
     * Setters store the given list reference without copying it. Later changes the caller makes to
     * that list show up in this object, and passing null clears the slot.
     */
    public void setAgencyAdOne(List<BannerData> mAgencyAdOne) {
        this.mAgencyAdOne = mAgencyAdOne;
    }

    public void setAgencyAdThree(List<BannerData> mAgencyAdThree) {
        this.mAgencyAdThree = mAgencyAdThree;
    }

    public void setAgencyAdTwo(List<BannerData> mAgencyAdTwo) {
        this.mAgencyAdTwo = mAgencyAdTwo;
    }

    public void setAgencyBanner(List<BannerData> mAgencyBanner) {
        this.mAgencyBanner = mAgencyBanner;
    }

    public void setAgencyGuide(List<BannerData> mAgencyGuide) {
        this.mAgencyGuide = mAgencyGuide;
    }

    public void setAgencyHomeBanner(List<BannerData> mAgencyHomeBanner) {
        this.mAgencyHomeBanner = mAgencyHomeBanner;
    }

    public void setStudentGuide(List<BannerData> studentGuide) {
        this.studentGuide = studentGuide;
    }

    public void setTeacherAdvert(List<BannerData> teacherAdvert) {
        this.teacherAdvert = teacherAdvert;
    }

    public void setTeacherBanner(List<BannerData> teacherBanner) {
        this.teacherBanner = teacherBanner;
    }

    public void setTeacherGuide(List<BannerData> teacherGuide) {
        this.teacherGuide = teacherGuide;
    }

    public void setTeacherSearach(List<BannerData> teacherSearach) {
        this.teacherSearach = teacherSearach;
    }

    /**
     * The setm setters write the same fields as the unprefixed setters above. Whichever is called
     * last wins.
     */
    public void setmAgencyAdOne(List<BannerData> mAgencyAdOne) {
        this.mAgencyAdOne = mAgencyAdOne;
    }

    public void setmAgencyAdThree(List<BannerData> mAgencyAdThree) {
        this.mAgencyAdThree = mAgencyAdThree;
    }

    public void setmAgencyAdTwo(List<BannerData> mAgencyAdTwo) {
        this.mAgencyAdTwo = mAgencyAdTwo;
    }

    public void setmAgencyAdvert(List<BannerData> mAgencyAdvert) {
        this.mAgencyAdvert = mAgencyAdvert;
    }

    public void setmAgencyBanner(List<BannerData> mAgencyBanner) {
        this.mAgencyBanner = mAgencyBanner;
    }

    public void setmAgencyGuide(List<BannerData> mAgencyGuide) {
        this.mAgencyGuide = mAgencyGuide;
    }

    public void setmAgencyHomeBanner(List<BannerData> mAgencyHomeBanner) {
        this.mAgencyHomeBanner = mAgencyHomeBanner;
    }

    public void setmStudentAdvert(List<BannerData> mStudentAdvert) {
        this.mStudentAdvert = mStudentAdvert;
    }

    public void setmStudentBanner(List<BannerData> mStudentBanner) {
        this.mStudentBanner = mStudentBanner;
    }

    /**
     * Builds the text by string concatenation, which calls List.toString and, through it,
     * BannerData.toString for each element. A null list prints as "null".
     */
    @Override
    public String toString() {
        return "HomeBanner{" +
                "mAgencyBanner=" + mAgencyBanner +
                ", mAgencyAdOne=" + mAgencyAdOne +
                ", mAgencyAdTwo=" + mAgencyAdTwo +
                ", mAgencyAdThree=" + mAgencyAdThree +
                ", mAgencyHomeBanner=" + mAgencyHomeBanner +
                ", teacherGuide=" + teacherGuide +
                ", teacherBanner=" + teacherBanner +
                ", teacherSearach=" + teacherSearach +
                ", teacherAdvert=" + teacherAdvert +
                ", mAgencyAdvert=" + mAgencyAdvert +
                ", mStudentBanner=" + mStudentBanner +
                ", mStudentAdvert=" + mStudentAdvert +
                ", mAgencyGuide=" + mAgencyGuide +
                '}';
    }

    /**
     * Each item is one banner entry. Absent int keys leave their fields at 0, and absent string
     * keys leave them null.
     */
    public static class BannerData extends SimpleBannerInfo implements Serializable {

        /**
         * 0 here can mean either an id of 0 or a key missing from the input. This class cannot
         * tell the two apart.
         */
        private int banner_id;
        private String banner_title;
        private String banner_description;
        private String banner_url;
        private String banner_thumb;
        private String banner_body;
        /**
         * Kept as raw strings, with no date parsing or validation here. Whatever format the source
         * sends is what getters return.
         */
        private String create_time;
        private int add_user;
        private String start_time;
        private String end_time;
        /**
         * orders, is_on, banner_type and type are stored as plain ints. Nothing in this class
         * sorts, filters or branches on them.
         */
        private int orders;
        private int is_on;
        private int banner_type;
        private int type;
        /**
         * Read and written only through its own accessors, and it is not part of toString.
         */
        private String share_img_url;

        public int getAdd_user() {
            return add_user;
        }

        public String getBanner_body() {
            return banner_body;
        }

        public String getBanner_description() {
            return banner_description;
        }

        public int getBanner_id() {
            return banner_id;
        }

        public String getBanner_thumb() {
            return banner_thumb;
        }

        public String getBanner_title() {
            return banner_title;
        }

        public int getBanner_type() {
            return banner_type;
        }

        public String getBanner_url() {
            return banner_url;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getIs_on() {
            return is_on;
        }

        public int getOrders() {
            return orders;
        }

        public String getShare_img_url() {
            return share_img_url;
        }

        public String getStart_time() {
            return start_time;
        }

        public int getType() {
            return type;
        }

        /**
         * Supplies the image for the banner view by delegating to getXBannerUrl_2. Changing what
         * the banner displays means changing that method, not this one.
         */
        @Override
        public Object getXBannerUrl() {
            return getXBannerUrl_2();
        }

        public void setAdd_user(int add_user) {
            this.add_user = add_user;
        }

        public void setBanner_body(String banner_body) {
            this.banner_body = banner_body;
        }

        public void setBanner_description(String banner_description) {
            this.banner_description = banner_description;
        }

        public void setBanner_id(int banner_id) {
            this.banner_id = banner_id;
        }

        public void setBanner_thumb(String banner_thumb) {
            this.banner_thumb = banner_thumb;
        }

        public void setBanner_title(String banner_title) {
            this.banner_title = banner_title;
        }

        public void setBanner_type(int banner_type) {
            this.banner_type = banner_type;
        }

        public void setBanner_url(String banner_url) {
            this.banner_url = banner_url;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setIs_on(int is_on) {
            this.is_on = is_on;
        }

        public void setOrders(int orders) {
            this.orders = orders;
        }

        public void setShare_img_url(String share_img_url) {
            this.share_img_url = share_img_url;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Lists every field except share_img_url, each string quoted between single quotes.
         */
        @Override
        public String toString() {
            return "BannerData{" +
                    "banner_id=" + banner_id +
                    ", banner_title='" + banner_title + '\'' +
                    ", banner_description='" + banner_description + '\'' +
                    ", banner_url='" + banner_url + '\'' +
                    ", banner_thumb='" + banner_thumb + '\'' +
                    ", banner_body='" + banner_body + '\'' +
                    ", create_time='" + create_time + '\'' +
                    ", add_user=" + add_user +
                    ", start_time='" + start_time + '\'' +
                    ", end_time='" + end_time + '\'' +
                    ", orders=" + orders +
                    ", is_on=" + is_on +
                    ", banner_type=" + banner_type +
                    ", type=" + type +
                    '}';
        }

        // The banner shows the thumbnail image
        public String getXBannerUrl_2() {
            // A null banner_thumb is returned as null. The banner view then receives no image
            // source for this item.
            return banner_thumb;
        }
    }
}
