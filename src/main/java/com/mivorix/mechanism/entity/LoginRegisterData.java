/*
 * Holds the account data for a logged-in user: identity, profile, location and token fields, plus
 * a nested InfoBean with a second group of profile, category and credential fields. Both classes
 * only store values; each getter and setter touches one field and applies no checks or conversion.
 * The two toString methods flatten everything into one debug line, and the outer toString expands
 * info through InfoBean's own toString.
 */
package com.mivorix.mechanism.entity;

import java.util.List;

/**
 * @Description : 登录
 */
public class LoginRegisterData {

    private String birthday;
    private String city;
    private String created_at;
    /**
     * token_type, access_token, refresh_token and imToken are kept as received. Nothing here
     * checks expiry, and nothing combines expires_in with created_at.
     */
    private String token_type;
    private int identification;
    private String province;
    private String updated_at;
    /**
     * id is a String here, while InfoBean.userid is a long. Nothing links the two, so callers that
     * compare them must convert one side themselves.
     */
    private String id;
    private int state;
    /**
     * expires_in is a plain int with no unit attached in this class. Its value is whatever was
     * last set, or 0 if it was never set.
     */
    private int expires_in;
    /**
     * Nested profile block. It is null until setInfo is called, so getInfo().getX() calls need a
     * null guard.
     */
    private InfoBean info;
    private String area;
    private String image;
    private String address;
    private int sex;
    private String access_token;
    private String refresh_token;
    private String phone;
    private String referral_code;
    private String imToken;
    /**
     * from_at is an int here, while InfoBean.from is a String. They are separate fields of
     * different types.
     */
    private int from_at;
    private String username;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public int getFrom_at() {
        return from_at;
    }

    public String getId() {
        return id;
    }

    public int getIdentification() {
        return identification;
    }

    public String getImToken() {
        return imToken;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the same InfoBean instance that is stored here, so setters called on the result
     * change this object's nested data.
     */
    public InfoBean getInfo() {
        return info;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getReferral_code() {
        return referral_code;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public int getSex() {
        return sex;
    }

    public int getState() {
        return state;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUsername() {
        return username;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public void setFrom_at(int from_at) {
        this.from_at = from_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Stores the reference as given. Passing null removes the nested block, and toString then
     * prints info=null.
     */
    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Lists all 23 fields in declaration order. String values are wrapped in single quotes and
     * ints are printed bare, so a null String appears as 'null'. info is expanded through
     * InfoBean.toString, and the output includes the token strings and the phone value exactly as
     * stored.
     */
    @Override
    public String toString() {
        return "LoginRegisterData{" +
                "birthday='" + birthday + '\'' +
                ", city='" + city + '\'' +
                ", created_at='" + created_at + '\'' +
                ", token_type='" + token_type + '\'' +
                ", identification=" + identification +
                ", province='" + province + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", id='" + id + '\'' +
                ", state=" + state +
                ", expires_in=" + expires_in +
                ", info=" + info +
                ", area='" + area + '\'' +
                ", image='" + image + '\'' +
                ", address='" + address + '\'' +
                ", sex=" + sex +
                ", access_token='" + access_token + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", phone='" + phone + '\'' +
                ", referral_code='" + referral_code + '\'' +
                ", imToken='" + imToken + '\'' +
                ", from_at=" + from_at +
                ", username='" + username + '\'' +
                ", openid='" + openid + '\'' +
                '}';
    }

    /**
     * Second profile block, reached through getInfo. Its fields are independent of the outer
     * class's fields even where the names repeat, such as image, state, created_at and updated_at:
     * setting one never updates the other.
     */
    public static class InfoBean {
        private String image;
        /**
         * big_money and small_money are Strings with no numeric check, and nothing enforces any
         * ordering between them.
         */
        private String big_money;
        private String category_name;
        private String shool_name;
        private String created_at;
        /**
         * userid is the only long field in either class.
         */
        private long userid;
        private String condition;
        private String category_id;
        private String updated_at;
        private String small_money;
        private String from;
        private int state;
        /**
         * certificate, qualification and citation each exist both as a single String and as a List
         * of Strings, such as certificateList. The two forms are separate fields, and nothing here
         * splits the String into the list or joins the list into the String.
         */
        private String certificate;//证书
        private String qualification;//教学资格
        private String citation;//荣誉
        private List<String> certificateList;
        private List<String> qualificationList;
        private List<String> citationList;
        private String sub_category;
        private String first_category;
        /**
         * This is the only field given an initial value. getFirst_category_name therefore returns
         * a non-null empty string until setFirst_category_name stores something else, including
         * null.
         */
        private String first_category_name = "";
        private String age;
        private String content;
        private String category_image;

        public String getAge() {
            return age;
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

        /**
         * Returns the stored list itself, which is null if never set. The same holds for
         * getQualificationList and getCitationList.
         */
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

        public String getQualification() {
            return qualification;
        }

        public List<String> getQualificationList() {
            return qualificationList;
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

        public String getUpdated_at() {
            return updated_at;
        }

        public long getUserid() {
            return userid;
        }

        public void setAge(String age) {
            this.age = age;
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
         * Keeps the caller's list reference rather than a copy, as do setQualificationList and
         * setCitationList.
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

        public void setQualification(String qualification) {
            this.qualification = qualification;
        }

        public void setQualificationList(List<String> qualificationList) {
            this.qualificationList = qualificationList;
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

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUserid(long userid) {
            this.userid = userid;
        }

        /**
         * Lists all 24 fields in declaration order. The three lists are printed through their own
         * toString, and a null list prints as null.
         */
        @Override
        public String toString() {
            return "InfoBean{" +
                    "image='" + image + '\'' +
                    ", big_money='" + big_money + '\'' +
                    ", category_name='" + category_name + '\'' +
                    ", shool_name='" + shool_name + '\'' +
                    ", created_at='" + created_at + '\'' +
                    ", userid=" + userid +
                    ", condition='" + condition + '\'' +
                    ", category_id='" + category_id + '\'' +
                    ", updated_at='" + updated_at + '\'' +
                    ", small_money='" + small_money + '\'' +
                    ", from='" + from + '\'' +
                    ", state=" + state +
                    ", certificate='" + certificate + '\'' +
                    ", qualification='" + qualification + '\'' +
                    ", citation='" + citation + '\'' +
                    ", certificateList=" + certificateList +
                    ", qualificationList=" + qualificationList +
                    ", citationList=" + citationList +
                    ", sub_category='" + sub_category + '\'' +
                    ", first_category='" + first_category + '\'' +
                    ", first_category_name='" + first_category_name + '\'' +
                    ", age='" + age + '\'' +
                    ", content='" + content + '\'' +
                    ", category_image='" + category_image + '\'' +
                    '}';
        }
    }
}
