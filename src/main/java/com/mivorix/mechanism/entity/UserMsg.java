/*
 * Maps one row of the ORMLite table user_msg: a database-generated integer id, photo and identity
 * strings, and two boolean columns that start false. Each field has a plain getter and setter.
 * toString wraps the two booleans in quotes as if they were strings.
 */
package com.mivorix.mechanism.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "user_msg")
public class UserMsg {

    /**
     * Filled by the database on insert because generatedId is true, so a new object can leave it
     * unset.
     */
    @DatabaseField(generatedId = true)
    private int id_user;

    @DatabaseField(columnName = "photo")
    private String photo;

    @DatabaseField(columnName = "identity")
    private String identity;

    /**
     * Stored as a boolean column and false until set; the same holds for teacherStoreId below.
     */
    @DatabaseField(columnName = "studentStoreId")
    private boolean studentStoreId=false;

    @DatabaseField(columnName = "teacherStoreId")
    private boolean teacherStoreId=false;

    public int getId_user() {
        return id_user;
    }

    public void setId_user(int id_user) {
        this.id_user = id_user;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public boolean isStudentStoreId() {
        return studentStoreId;
    }

    public void setStudentStoreId(boolean studentStoreId) {
        this.studentStoreId = studentStoreId;
    }

    public boolean isTeacherStoreId() {
        return teacherStoreId;
    }

    public void setTeacherStoreId(boolean teacherStoreId) {
        this.teacherStoreId = teacherStoreId;
    }

    @Override
    public String toString() {
        return "UserMsg{" +
                "id_user=" + id_user +
                ", photo='" + photo + '\'' +
                ", identity='" + identity + '\'' +
                ", studentStoreId='" + studentStoreId + '\'' +
                ", teacherStoreId='" + teacherStoreId + '\'' +
                '}';
    }
}
