/*
 * Holds per-room settings for a video lesson: identity and ids, mute and brush switches, the
 * whiteboard page index and stroke list, pen colour choices, two view heights, mirror and video
 * mode flags. The class is Serializable, so the whole object can be written to a stream and read
 * back. Defaults set by field initializers apply only to newly constructed objects. toString lists
 * every field in one line.
 */
package com.mivorix.mechanism.entity;

import com.mivorix.mechanism.utils.SizeUtils;
import com.netease.nim.musiceducation.doodle.Transaction;

import java.io.Serializable;
import java.util.List;

public class ClassVideoRoom implements Serializable {

    /**
     * Fixed value, so a stream written earlier can still be read while the fields stay compatible.
     * Changing this value makes Java reject older streams with InvalidClassException.
     */
    private static final long serialVersionUID = 3505094694052402850L;

    private int identity;       // 身份；标识
    private int key_id;             // 数据id

    private String courseId;        //课程id
    private String room_id;

    private boolean mutedBoolean = true;         // 声音
    private boolean isOpenBrush = false;         // 画笔
    private int currentPageIndex;               // 画笔页数
    /**
     * Serializing this object also writes this list. That fails with NotSerializableException
     * unless the list and every Transaction in it are serializable. The getter and setter pass the
     * same list reference in and out without copying it.
     */
    private List<Transaction> setTransactionData;    // 画笔数据
    private long time;
    private int mipmapMore = 1;                 // 画笔 颜色 menu 图片id
    /**
     * Starts at -1, the same start value as moreId. Nothing here checks the value against any
     * range.
     */
    private int colorMore = -1;                 // 画笔颜色
    /**
     * Computed by SizeUtils.dp2px when the object is constructed, so the pixel value depends on
     * the display at that moment. A deserialized object keeps the serialized number instead,
     * because Java does not rerun a Serializable class's own field initializers when restoring it.
     */
    private int height = SizeUtils.dp2px(130.0F);
    private int viewHeight = SizeUtils.dp2px(130.0F);
    private boolean swtVideo = false;           // 是否切换视频
    private boolean mHasMirror = false;
    private int currentVideoMode = 2;               // 当前视频模式
    private int moreId = -1;
    /**
     * No initializer, so it starts false. Its getter is getBoardCloseIndex rather than the
     * is-prefix used by the other boolean fields.
     */
    private boolean boardCloseIndex;                // 画笔关闭状态

    public boolean getBoardCloseIndex() {
        return boardCloseIndex;
    }

    public void setBoardCloseIndex(boolean boardCloseIndex) {
        this.boardCloseIndex = boardCloseIndex;
    }

    public boolean isMutedBoolean() {
        return mutedBoolean;
    }

    public void setMutedBoolean(boolean mutedBoolean) {
        this.mutedBoolean = mutedBoolean;
    }

    public int getKey_id() {
        return key_id;
    }

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public boolean isOpenBrush() {
        return isOpenBrush;
    }

    public void setOpenBrush(boolean openBrush) {
        isOpenBrush = openBrush;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    public List<Transaction> getSetTransactionData() {
        return setTransactionData;
    }

    public void setSetTransactionData(List<Transaction> setTransactionData) {
        this.setTransactionData = setTransactionData;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getMipmapMore() {
        return mipmapMore;
    }

    public void setMipmapMore(int mipmapMore) {
        this.mipmapMore = mipmapMore;
    }

    public int getColorMore() {
        return colorMore;
    }

    public void setColorMore(int colorMore) {
        this.colorMore = colorMore;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public boolean isSwtVideo() {
        return swtVideo;
    }

    public void setSwtVideo(boolean swtVideo) {
        this.swtVideo = swtVideo;
    }

    public boolean ismHasMirror() {
        return mHasMirror;
    }

    public void setmHasMirror(boolean mHasMirror) {
        this.mHasMirror = mHasMirror;
    }

    public int getCurrentVideoMode() {
        return currentVideoMode;
    }

    public void setCurrentVideoMode(int currentVideoMode) {
        this.currentVideoMode = currentVideoMode;
    }

    public int getMoreId() {
        return moreId;
    }

    public void setMoreId(int moreId) {
        this.moreId = moreId;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    @Override
    public String toString() {
        // The transaction list is printed through the list's own toString, so the output grows
        // with the number of strokes stored.
        return "ClassVideoRoom{" +
                "identity=" + identity +
                ", key_id=" + key_id +
                ", courseId='" + courseId + '\'' +
                ", room_id='" + room_id + '\'' +
                ", mutedBoolean=" + mutedBoolean +
                ", isOpenBrush=" + isOpenBrush +
                ", currentPageIndex=" + currentPageIndex +
                ", setTransactionData=" + setTransactionData +
                ", time=" + time +
                ", mipmapMore=" + mipmapMore +
                ", colorMore=" + colorMore +
                ", height=" + height +
                ", viewHeight=" + viewHeight +
                ", swtVideo=" + swtVideo +
                ", mHasMirror=" + mHasMirror +
                ", currentVideoMode=" + currentVideoMode +
                ", moreId=" + moreId +
                ", boardCloseIndex=" + boardCloseIndex +
                '}';
    }
}
