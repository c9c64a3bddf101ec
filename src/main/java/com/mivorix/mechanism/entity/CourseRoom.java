/*
 * Holds one room record as mutable fields with plain getters and setters and a toString that
 * prints every field. Four fields are typed Object rather than a specific type, so they accept any
 * value, and callers must check the runtime type before using one.
 */
package com.mivorix.mechanism.entity;

public class CourseRoom {

    private int id;
    private String room_id;
    private String courseid;
    private String room_name;
    /**
     * room_type, main_video, main_audio, record_type and type are independent int codes that
     * default to 0; no code here relates them.
     */
    private int room_type;
    private int main_video;
    private int main_audio;
    private int record_type;
    /**
     * video_url, updated_at, action_user and action_time are Object, so their getters return
     * whatever was set, possibly null, and casting the result to a specific type can throw
     * ClassCastException.
     */
    private Object video_url;
    private String created_at;
    private Object updated_at;
    private int state;// 视频状态   0：默认状态，1：正常 ，2：暂停，3：已结课
    private int type;
    private Object action_user;
    private Object action_time;
    /**
     * class_delay is an int with no unit or range enforced here; it defaults to 0.
     */
    private int class_delay;

    public Object getAction_time() {
        return action_time;
    }

    public Object getAction_user() {
        return action_user;
    }

    public int getClass_delay() {
        return class_delay;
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

    public int getMain_audio() {
        return main_audio;
    }

    public int getMain_video() {
        return main_video;
    }

    public int getRecord_type() {
        return record_type;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public int getRoom_type() {
        return room_type;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public Object getUpdated_at() {
        return updated_at;
    }

    public Object getVideo_url() {
        return video_url;
    }

    public void setAction_time(Object action_time) {
        this.action_time = action_time;
    }

    public void setAction_user(Object action_user) {
        this.action_user = action_user;
    }

    public void setClass_delay(int class_delay) {
        this.class_delay = class_delay;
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

    public void setMain_audio(int main_audio) {
        this.main_audio = main_audio;
    }

    public void setMain_video(int main_video) {
        this.main_video = main_video;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    /**
     * Stores any int; values outside the codes listed on the field are not rejected.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdated_at(Object updated_at) {
        this.updated_at = updated_at;
    }

    public void setVideo_url(Object video_url) {
        this.video_url = video_url;
    }

    /**
     * String fields are quoted and Object fields are not: a null room_id prints room_id='null',
     * while a null video_url prints video_url=null, and a non-null Object is shown through its own
     * toString.
     */
    @Override
    public String toString() {
        return "CourseRoom{" +
                "id=" + id +
                ", room_id='" + room_id + '\'' +
                ", courseid='" + courseid + '\'' +
                ", room_name='" + room_name + '\'' +
                ", room_type=" + room_type +
                ", main_video=" + main_video +
                ", main_audio=" + main_audio +
                ", record_type=" + record_type +
                ", video_url=" + video_url +
                ", created_at='" + created_at + '\'' +
                ", updated_at=" + updated_at +
                ", state=" + state +
                ", type=" + type +
                ", action_user=" + action_user +
                ", action_time=" + action_time +
                ", class_delay=" + class_delay +
                '}';
    }
}
