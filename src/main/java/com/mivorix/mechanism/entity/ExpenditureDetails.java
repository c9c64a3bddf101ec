/*
 * Models one account ledger entry: identifiers, coin amounts and after-entry balances, a type and
 * a state code, and an other_info block that, when present, describes a course plan with its
 * student and weekly time slots. The classes only hold values; amounts are strings and nothing
 * here parses or checks them, so any balance arithmetic must convert them first. Reading goes
 * top-down: getOther_info(), then getStudent() and getPlan_time(), each of which may be null when
 * never set.
 */
package com.mivorix.mechanism.entity;

import java.util.List;

public class ExpenditureDetails {
    /**
     * A long here, while the nested OtherInfoBean and Student ids are int, so copying an id from
     * this level into those needs a narrowing cast.
     */
    private long id;
    private String order_no;
    /**
     * Numeric code with no mapping defined in this class; an unset value reads as 0, which cannot
     * be told apart from a real code 0.
     */
    private int liqType;
    private String title;
    private String remark;
    /**
     * Coin amounts are strings, so numeric comparison needs a parse first; compared as text, "10"
     * sorts before "9".
     */
    private String coin;
    private String cash_coin;
    /**
     * Nothing in this class relates the _after values to coin or cash_coin, so no balance
     * consistency is enforced here.
     */
    private String cash_coin_after;
    private String fcoin_after;
    /**
     * Like liqType, an int code whose meaning is not fixed here; it defaults to 0.
     */
    private int state;
    /**
     * userid and storeid are int here, whereas EnrollNote holds userid as a long.
     */
    private int userid;
    private int storeid;
    private String reward_coin;
    private String reward_coin_after;
    /**
     * Timestamp kept as a string with no format enforced here.
     */
    private String updated_at;
    /**
     * Null until set; check it before reading nested plan or student data.
     */
    private OtherInfoBean other_info;

    public String getCash_coin() {
        return cash_coin;
    }

    public String getCash_coin_after() {
        return cash_coin_after;
    }

    public String getCoin() {
        return coin;
    }

    public String getFcoin_after() {
        return fcoin_after;
    }

    public long getId() {
        return id;
    }

    public int getLiqType() {
        return liqType;
    }

    public String getOrder_no() {
        return order_no;
    }

    public OtherInfoBean getOther_info() {
        return other_info;
    }

    public String getRemark() {
        return remark;
    }

    public String getReward_coin() {
        return reward_coin;
    }

    public String getReward_coin_after() {
        return reward_coin_after;
    }

    public int getState() {
        return state;
    }

    public int getStoreid() {
        return storeid;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getUserid() {
        return userid;
    }

    public void setCash_coin(String cash_coin) {
        this.cash_coin = cash_coin;
    }

    public void setCash_coin_after(String cash_coin_after) {
        this.cash_coin_after = cash_coin_after;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setFcoin_after(String fcoin_after) {
        this.fcoin_after = fcoin_after;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLiqType(int liqType) {
        this.liqType = liqType;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOther_info(OtherInfoBean other_info) {
        this.other_info = other_info;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReward_coin(String reward_coin) {
        this.reward_coin = reward_coin;
    }

    public void setReward_coin_after(String reward_coin_after) {
        this.reward_coin_after = reward_coin_after;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStoreid(int storeid) {
        this.storeid = storeid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    /**
     * Nested detail block with its own id, separate from the outer entry id. course_minute is a
     * String here but an int in PlanTimeBean, so the same quantity needs a parse on one side and
     * not the other.
     */
    public static class OtherInfoBean {

        private int id;
        private String plan_no;
        private String course_num;
        private String course_minute;
        /**
         * Start time, start date and end date are unparsed strings; comparing them as text orders
         * them correctly only if every value uses the same zero-padded layout.
         */
        private String coursestarttime;
        private String start_date;
        private String end_date;
        private int loop_weeks;
        private String coin;
        private String pay_type;
        private Student student;
        /**
         * Null until setPlan_time; when set, the list reference is stored as given, not copied.
         */
        private List<PlanTimeBean> plan_time;

        public String getCoin() {
            return coin;
        }

        public String getCourse_minute() {
            return course_minute;
        }

        public String getCourse_num() {
            return course_num;
        }

        public String getCoursestarttime() {
            return coursestarttime;
        }

        public String getEnd_date() {
            return end_date;
        }

        public int getId() {
            return id;
        }

        public int getLoop_weeks() {
            return loop_weeks;
        }

        /**
         * getPayType and getPay_type both return the same pay_type field, and setPayType and
         * setPay_type both overwrite it, so whichever setter ran last decides what either getter
         * returns.
         */
        public String getPayType() {
            return pay_type;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getPlan_no() {
            return plan_no;
        }

        public List<PlanTimeBean> getPlan_time() {
            return plan_time;
        }

        public String getStart_date() {
            return start_date;
        }

        public Student getStudent() {
            return student;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public void setCourse_minute(String course_minute) {
            this.course_minute = course_minute;
        }

        public void setCourse_num(String course_num) {
            this.course_num = course_num;
        }

        public void setCoursestarttime(String coursestarttime) {
            this.coursestarttime = coursestarttime;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLoop_weeks(int loop_weeks) {
            this.loop_weeks = loop_weeks;
        }

        public void setPayType(String pay_type) {
            this.pay_type = pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public void setPlan_no(String plan_no) {
            this.plan_no = plan_no;
        }

        public void setPlan_time(List<PlanTimeBean> plan_time) {
            this.plan_time = plan_time;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public void setStudent(Student student) {
            this.student = student;
        }

        /**
         * Student attached to the plan; all five fields stay at their defaults, 0 or null, unless
         * their setters are called.
         */
        public static class Student {

            private int id;
            private String username;
            private String phone;
            private String referral_code;
            private String image;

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
         * One weekly slot of the plan. plan_id is stored apart from the enclosing OtherInfoBean's
         * id, and nothing here checks that the two match.
         */
        public static class PlanTimeBean {

            private int id;
            private int plan_id;
            private String week_day;
            private String first_starttime;
            private String first_endtime;
            /**
             * An int here, unlike OtherInfoBean.course_minute, so a 45-minute slot is 45 in this
             * field but "45" in the plan block.
             */
            private int course_minute;
            private String course_hour_num;
            private String start_time;

            public String getCourse_hour_num() {
                return course_hour_num;
            }

            public int getCourse_minute() {
                return course_minute;
            }

            public String getFirst_endtime() {
                return first_endtime;
            }

            public String getFirst_starttime() {
                return first_starttime;
            }

            public int getId() {
                return id;
            }

            public int getPlan_id() {
                return plan_id;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getWeek_day() {
                return week_day;
            }

            public void setCourse_hour_num(String course_hour_num) {
                this.course_hour_num = course_hour_num;
            }

            public void setCourse_minute(int course_minute) {
                this.course_minute = course_minute;
            }

            public void setFirst_endtime(String first_endtime) {
                this.first_endtime = first_endtime;
            }

            public void setFirst_starttime(String first_starttime) {
                this.first_starttime = first_starttime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPlan_id(int plan_id) {
                this.plan_id = plan_id;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setWeek_day(String week_day) {
                this.week_day = week_day;
            }
        }
    }
}
