/*
 * Wraps the teacher list under a single data field. Each row joins the link ids (userid, storeid)
 * with the teacher's account row and profile row. Rows implement MultiItemEntity so that a
 * multi-type list adapter can call getItemType to pick a layout. itemType stays 0 until
 * setItemType is called, so the screen has to set it on each row before the list is shown.
 */
package com.mivorix.mechanism.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * Answer of relation/show: the teachers bound to an institution.
 */
public class InstiPalnSearch {

    /**
     * Null until set, so a caller has to handle a missing list as well as an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One teacher bound to the institution. itemType is set by the screen and picks the row layout.
     */
    public static class DataBean implements MultiItemEntity {

        /**
         * userid appears both here and in the profile row; both are kept as given, and nothing
         * checks that they agree.
         */
        private int userid;
        private int storeid;
        private MemberBean member;
        private MemberinfoBean memberinfo;
        /**
         * Defaults to 0, so every row whose type was never set reports type 0.
         */
        private int itemType;

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public int getStoreid() {
            return storeid;
        }

        public void setStoreid(int storeid) {
            this.storeid = storeid;
        }

        public MemberBean getMember() {
            return member;
        }

        public void setMember(MemberBean member) {
            this.member = member;
        }

        public MemberinfoBean getMemberinfo() {
            return memberinfo;
        }

        public void setMemberinfo(MemberinfoBean memberinfo) {
            this.memberinfo = memberinfo;
        }

        /**
         * Returns exactly what setItemType stored, and the adapter's layout choice depends on that
         * value.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * The teacher's account row.
         */
        public static class MemberBean {

            /**
             * sex is an int code whose meaning is not defined here; an unset value reads 0.
             */
            private int sex;

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }
        }

        /**
         * The teacher's profile row.
         */
        public static class MemberinfoBean {

            private int userid;
            private String image;
            private String truename;
            /**
             * category_name and condition are kept as free text, with no parsing.
             */
            private String category_name;
            private String condition;

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getTruename() {
                return truename;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public String getCondition() {
                return condition;
            }

            public void setCondition(String condition) {
                this.condition = condition;
            }
        }
    }
}
