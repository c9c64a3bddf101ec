package com.mivorix.mechanism.entity;

/**
 * The envelope of every API answer: {"code":200,"message":"...","status":...,"time":"...","data":...}.
 * code 200 is success; data holds the payload (kept as raw JSON text when T is String) and time is
 * the server's current time.
 */
public class HttpResult<T> {

    private int code;
    private String message;
    private String status;
    private String time;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
