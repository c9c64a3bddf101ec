/*
 * Models one page of a paged list response. Four integers describe the paging (current_page,
 * last_page, per_page, total), and the data list carries the page's entries. Each DataBean entry
 * nests a MemberBean and a MemberInfoBean, reached through getMember and getMember_info. No JSON
 * annotations are present, so a binder that maps by property name relies on these exact snake_case
 * names. No value is computed anywhere; every member only stores and returns what it is given.
 */
package com.mivorix.mechanism.entity;

import java.util.List;

/**
 * Paging values are stored exactly as received. Nothing here checks that current_page stays within
 * last_page or that data holds at most per_page items.
 */
public class HomeWorkData {

    /**
     * All four paging ints default to 0 when their keys are absent, so a 0 here cannot be told
     * apart from a missing value.
     */
    private int current_page;
    private int last_page;
    private int per_page;
    private int total;
    /**
     * Null when the key is absent, and stored by reference through setData. Callers must
     * null-check before iterating.
     */
    private List<DataBean> data;

    /**
     * Getters return the stored values directly. The list getter hands out the live list, not a
     * copy.
     */
    public int getCurrent_page() {
        return current_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Setters overwrite without validation. For example, setCurrent_page(5) is accepted even when
     * last_page is 3.
     */
    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One entry of the page. Its ids are mostly ints, while courseid, the times and music_score
     * are kept as strings.
     */
    public static class DataBean {

        private String arrange_time;
        private String content;
        /**
         * Typed as String unlike the int ids below, so changing it to int would change how the
         * value binds and compares.
         */
        private String courseid;
        private String created_at;
        private int id;
        /**
         * Both nested objects stay null if their keys are absent. Chained calls such as
         * getMember().getUsername() must check for null first.
         */
        private MemberBean member;
        private MemberInfoBean member_info;
        private String music_score;
        /**
         * Raw int with no named constants in this class. 0 is both the default and a possible
         * value.
         */
        private int state;
        private int storeid;
        private int student_id;
        private int teacher_id;
        /**
         * teacher_voice and teacher_voice_time are plain strings. No duration or media parsing
         * happens here.
         */
        private String teacher_voice;
        private String teacher_voice_time;

        /**
         * DataBean getters return stored values and references unchanged, including the nested
         * bean objects.
         */
        public String getArrange_time() {
            return arrange_time;
        }

        public String getContent() {
            return content;
        }

        public String getCourseid() {
            return courseid;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getId() {
            return id;
        }

        public MemberBean getMember() {
            return member;
        }

        public MemberInfoBean getMember_info() {
            return member_info;
        }

        public String getMusic_score() {
            return music_score;
        }

        public int getState() {
            return state;
        }

        public int getStoreid() {
            return storeid;
        }

        public int getStudent_id() {
            return student_id;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public String getTeacher_voice() {
            return teacher_voice;
        }

        public String getTeacher_voice_time() {
            return teacher_voice_time;
        }

        /**
         * DataBean setters store values as given, with no trimming, range checks or copying of
         * nested objects.
         */
        public void setArrange_time(String arrange_time) {
            this.arrange_time = arrange_time;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMember(MemberBean member) {
            this.member = member;
        }

        public void setMember_info(MemberInfoBean member_info) {
            this.member_info = member_info;
        }

        public void setMusic_score(String music_score) {
            this.music_score = music_score;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setStoreid(int storeid) {
            this.storeid = storeid;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public void setTeacher_id(int teacher_id) {
            this.teacher_id = teacher_id;
        }

        public void setTeacher_voice(String teacher_voice) {
            this.teacher_voice = teacher_voice;
        }

        public void setTeacher_voice_time(String teacher_voice_time) {
            this.teacher_voice_time = teacher_voice_time;
        }

        /**
         * Nested account record with an int id and four string fields. Absent strings stay null.
         */
        public static class MemberBean {

            private int id;
            private String image;
            private String phone;
            private String referral_code;
            private String username;

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getPhone() {
                return phone;
            }

            public String getReferral_code() {
                return referral_code;
            }

            public String getUsername() {
                return username;
            }

            /**
             * MemberBean setters assign directly, so setting null clears a field.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setReferral_code(String referral_code) {
                this.referral_code = referral_code;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        /**
         * Nested profile record. Most values are strings, including the amounts and category_id,
         * while age, first_category, state and userid are ints that default to 0.
         */
        public static class MemberInfoBean {

            private int age;
            /**
             * big_money and small_money are text, not numbers. Any arithmetic on them needs
             * parsing outside this class.
             */
            private String big_money;
            /**
             * category_id is a String while first_category is an int. The two ids use different
             * types and are not converted into each other here.
             */
            private String category_id;
            private String category_name;
            private String certificate;
            private String citation;
            private String condition;
            private String content;
            private String created_at;
            private int first_category;
            /**
             * Stored independently of first_category. Nothing keeps the name consistent with the
             * id.
             */
            private String first_category_name;
            private String from;
            private String image;
            private String qualification;
            private String remarks;
            private String sh_time;
            private String shool_name;
            private String small_money;
            /**
             * Separate from DataBean.state. The two fields belong to different objects and are
             * never synchronized.
             */
            private int state;
            private String sub_category;
            private String truename;
            private String updated_at;
            private int userid;

            /**
             * MemberInfoBean getters return stored values unchanged.
             */
            public int getAge() {
                return age;
            }

            public String getBig_money() {
                return big_money;
            }

            public String getCategory_id() {
                return category_id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getCertificate() {
                return certificate;
            }

            public String getCitation() {
                return citation;
            }

            public String getCondition() {
                return condition;
            }

            public String getContent() {
                return content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public int getFirst_category() {
                return first_category;
            }

            public String getFirst_category_name() {
                return first_category_name;
            }

            public String getFrom() {
                return from;
            }

            public String getImage() {
                return image;
            }

            public String getQualification() {
                return qualification;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getSh_time() {
                return sh_time;
            }

            public String getShool_name() {
                return shool_name;
            }

            public String getSmall_money() {
                return small_money;
            }

            public int getState() {
                return state;
            }

            public String getSub_category() {
                return sub_category;
            }

            public String getTruename() {
                return truename;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public int getUserid() {
                return userid;
            }

            /**
             * MemberInfoBean setters accept any value, including negative ages or ids, without
             * checks.
             */
            public void setAge(int age) {
                this.age = age;
            }

            public void setBig_money(String big_money) {
                this.big_money = big_money;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public void setCertificate(String certificate) {
                this.certificate = certificate;
            }

            public void setCitation(String citation) {
                this.citation = citation;
            }

            public void setCondition(String condition) {
                this.condition = condition;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setFirst_category(int first_category) {
                this.first_category = first_category;
            }

            public void setFirst_category_name(String first_category_name) {
                this.first_category_name = first_category_name;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setQualification(String qualification) {
                this.qualification = qualification;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public void setSh_time(String sh_time) {
                this.sh_time = sh_time;
            }

            public void setShool_name(String shool_name) {
                this.shool_name = shool_name;
            }

            public void setSmall_money(String small_money) {
                this.small_money = small_money;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setSub_category(String sub_category) {
                this.sub_category = sub_category;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            /**
             * Last setter of the profile record. Like the others, it leaves every other field
             * untouched.
             */
            public void setUserid(int userid) {
                this.userid = userid;
            }
        }
    }
}
