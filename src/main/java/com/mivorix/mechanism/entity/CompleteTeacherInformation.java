/*
 * Holds one teacher record as plain mutable fields, with a getter and setter for each and a
 * toString that prints every field of the outer record. The record and its nested professor
 * entries are both Serializable, so the whole object can go through Java serialization as long as
 * the list instances placed in it are serializable too. No method checks or converts anything:
 * each setter stores exactly what it is given, and each getter returns the stored value or
 * reference unchanged.
 */
package com.mivorix.mechanism.entity;

import java.io.Serializable;
import java.util.List;

public class CompleteTeacherInformation implements Serializable {

    /**
     * Qualification, citation and certificate each come as a single String and as a List<String>;
     * each of the six has its own setter, and nothing keeps a string and its list in step.
     */
    private String qualification;
    private List<String> qualificationList;
    private String citation;
    private List<String> citationList;
    private String certificate;
    private List<String> certificateList;
    /**
     * state, bakState and userid are primitives that read 0 until set, so an unset value cannot be
     * told apart from an explicit 0.
     */
    private int state;
    /**
     * Fields initialised to the empty string return "" from their getters until a setter runs.
     * qualification, citation, certificate, category_image, category_id, image and every list
     * start as null, so those need null checks. Passing null to a setter replaces a "" default
     * with null.
     */
    private String remarks = "";
    private String category_image;
    private String updated_at = "";
    private String created_at = "";
    private String from = "";
    private String condition = "";
    private String shool_name = "";
    private String age = "";
    private String content = "";
    private String big_money = "";
    /**
     * userid is an int here, while ProfessorBean.userid is a String, so comparing the two needs a
     * conversion first.
     */
    private int userid;
    private String small_money = "";
    private String category_name = "";
    private String category_id;
    private String truename = "";
    /**
     * ProfessorBean is Serializable itself, so a non-null professor list does not stop the whole
     * record from being serialized.
     */
    private List<ProfessorBean> professor;
    private List<String> relation;
    private int bakState;
    private String image;
    private String sub_category = "";
    private String first_category = "";
    private String first_category_name = "";

    /**
     * Returns "" rather than null when age was never set, because of the field initialiser.
     */
    public String getAge() {
        return age;
    }

    public int getBakState() {
        return bakState;
    }

    public String getBig_money() {
        return big_money;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_image() {
        return category_image;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCertificate() {
        return certificate;
    }

    public List<String> getCertificateList() {
        return certificateList;
    }

    public String getCitation() {
        return citation;
    }

    public List<String> getCitationList() {
        return citationList;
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

    public String getFirst_category() {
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

    public List<ProfessorBean> getProfessor() {
        return professor;
    }

    /**
     * Unlike the getters of fields that start as "", this returns null if no qualification was
     * set.
     */
    public String getQualification() {
        return qualification;
    }

    public List<String> getQualificationList() {
        return qualificationList;
    }

    public List<String> getRelation() {
        return relation;
    }

    public String getRemarks() {
        return remarks;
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

    public void setAge(String age) {
        this.age = age;
    }

    public void setBakState(int bakState) {
        this.bakState = bakState;
    }

    public void setBig_money(String big_money) {
        this.big_money = big_money;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_image(String category_image) {
        this.category_image = category_image;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through this object. The same holds for every List setter in this class.
     */
    public void setCertificateList(List<String> certificateList) {
        this.certificateList = certificateList;
    }

    public void setCitation(String citation) {
        this.citation = citation;
    }

    public void setCitationList(List<String> citationList) {
        this.citationList = citationList;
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

    public void setFirst_category(String first_category) {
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

    public void setProfessor(List<ProfessorBean> professor) {
        this.professor = professor;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public void setQualificationList(List<String> qualificationList) {
        this.qualificationList = qualificationList;
    }

    public void setRelation(List<String> relation) {
        this.relation = relation;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public void setUserid(int userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so a null field prints as "null", and each list prints
        // through its own toString. Professor entries print in the default Object form of class
        // name and hash code, because ProfessorBean does not override toString. The field order
        // here differs from the declaration order.
        return "CompleteTeacherInformation{" +
                "userid=" + userid +
                ", image='" + image + '\'' +
                ", category_id='" + category_id + '\'' +
                ", small_money='" + small_money + '\'' +
                ", category_name='" + category_name + '\'' +
                ", sub_category='" + sub_category + '\'' +
                ", first_category='" + first_category + '\'' +
                ", first_category_name='" + first_category_name + '\'' +
                ", age='" + age + '\'' +
                ", content='" + content + '\'' +
                ", big_money='" + big_money + '\'' +
                ", condition='" + condition + '\'' +
                ", shool_name='" + shool_name + '\'' +
                ", from='" + from + '\'' +
                ", truename='" + truename + '\'' +
                ", state=" + state +
                ", bakState=" + bakState +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", remarks='" + remarks + '\'' +
                ", category_image='" + category_image + '\'' +
                ", certificate='" + certificate + '\'' +
                ", qualification='" + qualification + '\'' +
                ", citation='" + citation + '\'' +
                ", certificateList=" + certificateList +
                ", qualificationList=" + qualificationList +
                ", citationList=" + citationList +
                ", relation=" + relation +
                ", professor=" + professor +
                '}';
    }

    /**
     * Entry type for the professor list. Every field, including userid and state, is a String,
     * unlike the int fields with the same names in the outer class.
     */
    public static class ProfessorBean implements Serializable {

        /**
         * None of the eight fields has an initialiser, so each reads null until its setter runs.
         */
        private String id;
        private String userid;
        private String professor_id;
        private String name;
        private String username;
        private String state;
        private String created_at;
        private String updated_at;

        public String getCreated_at() {
            return created_at;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getProfessor_id() {
            return professor_id;
        }

        public String getState() {
            return state;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProfessor_id(String professor_id) {
            this.professor_id = professor_id;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
