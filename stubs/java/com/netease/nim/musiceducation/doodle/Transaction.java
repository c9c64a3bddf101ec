// Stand-in for a class of NetEase's music-education demo (com.netease.nim.musiceducation), which no
// registry serves; written from the app's calls and the demo files beside it.
package com.netease.nim.musiceducation.doodle;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One whiteboard step sent between the drawers of a session. Steps: 1 stroke start, 2 stroke move,
 * 3 stroke end (x, y as fractions of the board, rgb, page, typePaint, uid); 6 clear, 7 clear
 * acknowledged, 8 sync request, 9 sync (heads a batch of the strokes of uid), 10 sync prepare, 11
 * sync prepare acknowledged, 14 flip (docId, currentPageNum, pageCount, type, time).
 *
 * <p>pack gives one line "step,x,y,rgb,page,typePaint,uid,docId,pageCount,type,time" with the
 * strings URL-encoded; several packed transactions travel joined by ';'.
 */
public class Transaction implements Serializable, Comparable<Transaction> {

    private static final long serialVersionUID = 1L;

    static final byte STEP_START = 1;
    static final byte STEP_MOVE = 2;
    static final byte STEP_END = 3;
    static final byte STEP_CLEAR = 6;
    static final byte STEP_CLEAR_ACK = 7;
    static final byte STEP_SYNC_REQUEST = 8;
    static final byte STEP_SYNC = 9;
    static final byte STEP_SYNC_PREPARE = 10;
    static final byte STEP_SYNC_PREPARE_ACK = 11;
    static final byte STEP_FLIP = 14;

    private static final int FIELD_COUNT = 11;
    private static final AtomicLong SEQUENCE = new AtomicLong();

    private byte step;
    private float x;
    private float y;
    private int rgb;
    private int currentPageNum;
    private int typePaint;
    private String uid;
    private String docId;
    private int pageCount;
    private int type;
    private long time = System.currentTimeMillis();
    /** Creation order in this process; orders transactions with the same time. */
    private final long sequence = SEQUENCE.incrementAndGet();

    public Transaction() {
    }

    public Transaction(byte step, float x, float y, int rgb, int pageNum, int typePaint, String uid) {
        this.step = step;
        this.x = x;
        this.y = y;
        this.rgb = rgb;
        this.currentPageNum = pageNum;
        this.typePaint = typePaint;
        this.uid = uid;
    }

    Transaction(byte step) {
        this.step = step;
    }

    /**
     * Makes this a flip to currentPageNum of the document and returns it.
     */
    public Transaction makeFlipTransaction(String docId, int currentPageNum, int pageCount, int type) {
        return makeFlipTransaction(docId, currentPageNum, pageCount, type, System.currentTimeMillis());
    }

    public Transaction makeFlipTransaction(String docId, int currentPageNum, int pageCount, int type, long time) {
        this.step = STEP_FLIP;
        this.docId = docId;
        this.currentPageNum = currentPageNum;
        this.pageCount = pageCount;
        this.type = type;
        this.time = time;
        return this;
    }

    /**
     * Makes this a request for the other side's board content and returns it.
     */
    public Transaction makeSyncRequestTransaction() {
        this.step = STEP_SYNC_REQUEST;
        return this;
    }

    public byte getStep() {
        return step;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getRgb() {
        return rgb;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public void setCurrentPageNum(int currentPageNum) {
        this.currentPageNum = currentPageNum;
    }

    public int getTypePaint() {
        return typePaint;
    }

    public String getUid() {
        return uid;
    }

    void setUid(String uid) {
        this.uid = uid;
    }

    public String getDocId() {
        return docId;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getType() {
        return type;
    }

    void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public String pack() {
        return step + "," + x + "," + y + "," + rgb + "," + currentPageNum + "," + typePaint + "," + encode(uid) + ","
                + encode(docId) + "," + pageCount + "," + type + "," + time;
    }

    /**
     * The transaction packed in data, or null when data is not a packed transaction.
     */
    public static Transaction unpack(String data) {
        if (data == null) {
            return null;
        }
        String[] fields = data.trim().split(",", -1);
        if (fields.length != FIELD_COUNT) {
            return null;
        }
        try {
            Transaction t = new Transaction(Byte.parseByte(fields[0]));
            t.x = Float.parseFloat(fields[1]);
            t.y = Float.parseFloat(fields[2]);
            t.rgb = Integer.parseInt(fields[3]);
            t.currentPageNum = Integer.parseInt(fields[4]);
            t.typePaint = Integer.parseInt(fields[5]);
            t.uid = decode(fields[6]);
            t.docId = decode(fields[7]);
            t.pageCount = Integer.parseInt(fields[8]);
            t.type = Integer.parseInt(fields[9]);
            t.time = Long.parseLong(fields[10]);
            return t;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * By time, then by creation order.
     */
    @Override
    public int compareTo(Transaction other) {
        if (time != other.time) {
            return time < other.time ? -1 : 1;
        }
        return Long.compare(sequence, other.sequence);
    }

    @Override
    public String toString() {
        return "Transaction{step=" + step + ", x=" + x + ", y=" + y + ", rgb=" + rgb + ", currentPageNum=" + currentPageNum
                + ", typePaint=" + typePaint + ", uid='" + uid + "', docId='" + docId + "', pageCount=" + pageCount
                + ", type=" + type + ", time=" + time + '}';
    }

    /** null packs as "" and "" as "%00", so both come back as they went. */
    private static String encode(String s) {
        if (s == null) {
            return "";
        }
        if (s.isEmpty()) {
            return "%00";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        if (s.isEmpty()) {
            return null;
        }
        if (s.equals("%00")) {
            return "";
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
