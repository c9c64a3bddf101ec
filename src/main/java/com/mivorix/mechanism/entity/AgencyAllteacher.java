/*
 * Carries one parsed teacher entry as two nested beans of private fields, each reached only
 * through a getter and setter pair, with no checks or logic. Nothing here creates the nested
 * beans, so member or memberinfo stays null when nothing fills it, and readers must test for that
 * before going deeper. Field names keep the server's spelling, snake_case and all, since no field
 * maps a different name, so renaming one breaks that match.
 */
package com.mivorix.mechanism.entity;

import java.util.List;

/**
 * One teacher of an institution as returned by thdetails: the account (member) and the teacher
 * profile (memberinfo).
 */
public class AgencyAllteacher {

    private MemberBean member;
    private MemberinfoBean memberinfo;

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
     * The account row of the teacher (member table).
     */
    public static class MemberBean {

        /**
         * Kept as int: where nothing sets it, it stays 0, so a 0 here cannot be told apart from an
         * absent value.
         */
        private int sex;
        /**
         * The date comes as text and is never parsed here, so any format check falls to the code
         * that reads it.
         */
        private String birthday;
        /**
         * Place is held as four separate strings, from province down to street address, with no
         * joined form.
         */
        private String province;
        private String city;
        private String area;
        private String address;

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * The teacher profile row. Its keys are those of CompleteTeacherInformation, because the
     * detail screen copies it into one by a JSON round trip.
     */
    public static class MemberinfoBean {

        /**
         * The teacher's user id is an int, unlike the String ids of other entities such as
         * ChooiceUser, so comparing them needs a conversion.
         */
        private int userid;
        private String truename;
        private String image;
        /**
         * An int code that, like sex and bakState, reads 0 wherever nothing sets it.
         */
        private int state;
        private String remarks;
        private String category_image;
        /**
         * category_id comes as a String even though it is an id, so compare it as text.
         */
        private String category_id;
        private String category_name;
        private String first_category;
        private String first_category_name;
        private String sub_category;
        private String condition;
        /**
         * shool_name keeps that spelling because it is the key, and correcting it here alone would
         * break the match with CompleteTeacherInformation in the JSON copy.
         */
        private String shool_name;
        private String from;
        private String age;
        private String content;
        /**
         * Both prices arrive as strings, so any arithmetic on them needs parsing first and must
         * handle empty or null.
         */
        private String big_money;
        private String small_money;
        /**
         * qualification, citation and certificate are plain strings, and nothing here splits or
         * decodes them.
         */
        private String qualification;
        private String citation;
        private String certificate;
        /**
         * A second int status beside state; the two are stored apart and nothing here keeps them
         * in step.
         */
        private int bakState;
        /**
         * Timestamps stay as the text the server sent.
         */
        private String created_at;
        private String updated_at;
        /**
         * relation is a list of strings held as given: null when absent, and never replaced by an
         * empty list here.
         */
        private List<String> relation;
        /**
         * Typed with CompleteTeacherInformation's own element class, so the JSON copy into that
         * class carries each entry across with the same shape.
         */
        private List<CompleteTeacherInformation.ProfessorBean> professor;

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getCategory_image() {
            return category_image;
        }

        public void setCategory_image(String category_image) {
            this.category_image = category_image;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getFirst_category() {
            return first_category;
        }

        public void setFirst_category(String first_category) {
            this.first_category = first_category;
        }

        public String getFirst_category_name() {
            return first_category_name;
        }

        public void setFirst_category_name(String first_category_name) {
            this.first_category_name = first_category_name;
        }

        public String getSub_category() {
            return sub_category;
        }

        public void setSub_category(String sub_category) {
            this.sub_category = sub_category;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getShool_name() {
            return shool_name;
        }

        public void setShool_name(String shool_name) {
            this.shool_name = shool_name;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getBig_money() {
            return big_money;
        }

        public void setBig_money(String big_money) {
            this.big_money = big_money;
        }

        public String getSmall_money() {
            return small_money;
        }

        public void setSmall_money(String small_money) {
            this.small_money = small_money;
        }

        public String getQualification() {
            return qualification;
        }

        public void setQualification(String qualification) {
            this.qualification = qualification;
        }

        public String getCitation() {
            return citation;
        }

        public void setCitation(String citation) {
            this.citation = citation;
        }

        public String getCertificate() {
            return certificate;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }

        public int getBakState() {
            return bakState;
        }

        public void setBakState(int bakState) {
            this.bakState = bakState;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this bean.
         */
        public List<String> getRelation() {
            return relation;
        }

        public void setRelation(List<String> relation) {
            this.relation = relation;
        }

        /**
         * Same as getRelation: the caller gets the live list, not a copy.
         */
        public List<CompleteTeacherInformation.ProfessorBean> getProfessor() {
            return professor;
        }

        /**
         * Stores the caller's list as is, so later changes the caller makes to it show here too.
         */
        public void setProfessor(List<CompleteTeacherInformation.ProfessorBean> professor) {
            this.professor = professor;
        }
    }
}
