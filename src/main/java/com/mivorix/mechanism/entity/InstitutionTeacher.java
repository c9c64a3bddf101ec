/*
 * Holds a teacher's display data as a mutable bean that can only be built through the six-argument
 * constructor, since no no-argument constructor is declared.
 */
package com.mivorix.mechanism.entity;

public class InstitutionTeacher {

    private String teacherName;
    private String teacherImg;
    private String teachingType;
    private String sex;
    private String currentStatus;
    /**
     * id is kept as a String, unlike the int ids in the other entity classes.
     */
    private String id;// 教师id

    /**
     * Parameter order differs from field order: image comes before name, and currentStatus before
     * sex; all six are Strings, so swapping two compiles and silently stores values in the wrong
     * fields.
     */
    public InstitutionTeacher(String teacherImg, String teacherName
            ,String teachingType,String currentStatus,String sex,String id) {
        this.teacherImg = teacherImg;
        this.teacherName = teacherName;
        this.teachingType = teachingType;
        this.currentStatus = currentStatus;
        this.sex = sex;
        this.id = id;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getId() {
        return id;
    }

    public String getSex() {
        return sex;
    }

    public String getTeacherImg() {
        return teacherImg;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeachingType() {
        return teachingType;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTeacherImg(String teacherImg) {
        this.teacherImg = teacherImg;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeachingType(String teachingType) {
        this.teachingType = teachingType;
    }
}
