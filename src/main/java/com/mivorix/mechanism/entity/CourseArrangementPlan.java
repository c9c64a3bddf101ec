/*
 * Models a two-level expandable list for a multi-type adapter from the
 * BaseRecyclerViewAdapterHelper library. A CourseArrangementPlan header reports item type 0 and
 * level 0, and each nested CourseArrangementPlanCourse child reports item type 1. A child holds a
 * weekday and CourseBean entries, and each CourseBean holds a teacher name, a teacher image and
 * CourseInfo slots made of start, duration and type strings.
 */
package com.mivorix.mechanism.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CourseArrangementPlan extends AbstractExpandableItem<CourseArrangementPlan.CourseArrangementPlanCourse>
        implements MultiItemEntity {

    private String time;
    /**
     * shippingMap is separate from the sub-item list kept by the expandable base class. Setting
     * it, here or through the two-argument constructor, leaves the sub items unset, so children
     * that must be shown also have to be passed to setSubItems.
     */
    private List<CourseArrangementPlanCourse> shippingMap;

    public CourseArrangementPlan() {
    }

    public List<CourseArrangementPlanCourse> getShippingMap() {
        return shippingMap;
    }

    public String getTime() {
        return time;
    }

    public void setShippingMap(List<CourseArrangementPlanCourse> shippingMap) {
        this.shippingMap = shippingMap;
    }

    @Override
    public void setSubItems(List<CourseArrangementPlanCourse> list) {
        // Only delegates to the base class, which stores the list as this header's children.
        super.setSubItems(list);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public CourseArrangementPlan(String time, List<CourseArrangementPlanCourse> shippingMap) {
        this.time = time;
        this.shippingMap = shippingMap;
    }


    @Override
    public int getItemType() {
        // Every header returns 0 and every child returns 1, so a multi-type adapter can tell the
        // two apart by this value.
        return 0;
    }

    @Override
    public int getLevel() {
        // Level 0 marks this header as the top of the expandable tree.
        return 0;
    }

    public static class CourseArrangementPlanCourse implements MultiItemEntity {

        private List<CourseBean> list;
        private String weekDay;

        public List<CourseBean> getList() {
            return list;
        }

        public String getWeekDay() {
            return weekDay;
        }

        public void setList(List<CourseBean> list) {
            this.list = list;
        }

        public void setWeekDay(String weekDay) {
            this.weekDay = weekDay;
        }

        @Override
        public int getItemType() {
            // Always 1, which tells children apart from headers, which return 0.
            return 1;
        }

        public static class CourseBean {
            private List<CourseInfo> course;
            private String teacherImg;
            private String teacherName;

            public List<CourseInfo> getCourse() {
                return course;
            }

            public String getTeacherImg() {
                return teacherImg;
            }

            public String getTeacherName() {
                return teacherName;
            }


            public void setCourse(List<CourseInfo> course) {
                this.course = course;
            }

            public void setTeacherImg(String teacherImg) {
                this.teacherImg = teacherImg;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public static class CourseInfo {
                private String start;
                private String duration;
                private String type;

                public CourseInfo() {
                }

                public String getDuration() {
                    return duration;
                }

                public String getStart() {
                    return start;
                }

                public String getType() {
                    return type;
                }

                public void setDuration(String duration) {
                    this.duration = duration;
                }

                public void setStart(String start) {
                    this.start = start;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public CourseInfo(String start, String duration, String type) {
                    this.start = start;
                    this.duration = duration;
                    this.type = type;
                }
            }
        }
    }
}
