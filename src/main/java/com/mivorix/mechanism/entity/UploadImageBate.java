/*
 * Carries one image for upload: raw bytes or a file path, a position number, a course id, a key
 * name, a success flag and an StsTokenInfo. It can cross an Android Parcel, but only the bytes and
 * the position travel that way. Instances compare by position, so sorting a list of them orders it
 * by post.
 */
package com.mivorix.mechanism.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class UploadImageBate implements Parcelable, Comparable<UploadImageBate> {
    private byte[] bytes;
    /**
     * Ordering key used by compareTo; it is one of only two fields that survive parceling.
     */
    private int post;
    private String path;
    private String courseId;
    private String keyName;
    /**
     * Starts false and changes only through setOk.
     */
    private boolean isOk=false;
    private StsTokenInfo stsTokenInfo;

    public UploadImageBate() {
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getPost() {
        return post;
    }

    public void setPost(int post) {
        this.post = post;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public StsTokenInfo getStsTokenInfo() {
        return stsTokenInfo;
    }

    public void setStsTokenInfo(StsTokenInfo stsTokenInfo) {
        this.stsTokenInfo = stsTokenInfo;
    }

    @Override
    public String toString() {
        // Arrays.toString prints every byte, so this string grows with the image size.
        return "UploadImageBate{" +
                "bytes=" + Arrays.toString(bytes) +
                ", post=" + post +
                ", path='" + path + '\'' +
                ", courseId='" + courseId + '\'' +
                ", keyName='" + keyName + '\'' +
                ", isOk=" + isOk +
                ", stsTokenInfo=" + stsTokenInfo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only bytes, then post. The Parcel constructor must read them back in exactly this
     * order, and each other field arrives at its default on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.bytes);
        dest.writeInt(this.post);
    }

    /**
     * Reads in writeToParcel's order; path, courseId, keyName and stsTokenInfo come back null and
     * isOk comes back false.
     */
    protected UploadImageBate(Parcel in) {
        this.bytes = in.createByteArray();
        this.post = in.readInt();
    }

    public static final Creator<UploadImageBate> CREATOR = new Creator<UploadImageBate>() {
        @Override
        public UploadImageBate createFromParcel(Parcel source) {
            return new UploadImageBate(source);
        }

        @Override
        public UploadImageBate[] newArray(int size) {
            return new UploadImageBate[size];
        }
    };


    /**
     * Ascending by post: for posts 2 and 5 this returns -3, so the post-2 item sorts first.
     */
    @Override
    public int compareTo(UploadImageBate o) {
        return getPost() - o.getPost();
    }
}
