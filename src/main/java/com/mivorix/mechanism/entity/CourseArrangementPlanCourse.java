/*
 * Holds one weekday course row for a multi-type list: a weekday, a teacher name and image, and a
 * list of CourseInfo slots, each made of start, duration and type strings. It reports item type 2,
 * which differs from the 0 and 1 used by CourseArrangementPlan and its nested child type.
 */
package com.mivorix.mechanism.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CourseArrangementPlanCourse implements MultiItemEntity {

    private String weekDay;
    private String teacherName;
    private String teacherImg;
    private List<CourseInfo> course;

    public List<CourseInfo> getCourse() {
        return course;
    }

    public String getTeacherImg() {
        return teacherImg;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getWeekDay() {
        return weekDay;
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

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }


    @Override
    public int getItemType() {
        return 2;
    }

    /**
     * This CourseInfo is a different class from the one nested in CourseArrangementPlan, so an
     * instance of one cannot be assigned to the other even though the fields match.
     */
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


    /**
     * This is the only constructor, so every instance is built with all four values given. It
     * stores the course list reference without copying it.
     */
    public CourseArrangementPlanCourse(String weekDay, String teacherName, String teacherImg, List<CourseInfo> course) {
        this.weekDay = weekDay;
        this.teacherName = teacherName;
        this.teacherImg = teacherImg;
        this.course = course;
    }
}
