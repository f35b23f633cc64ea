/*
 * Generic envelope of every answer; T is the type Gson reads data into, and a raw HttpResult
 * leaves data as Gson's generic maps and lists.
 */
package com.elbevo.passanger.beautiful.common.net;

/**
 * The server's answer: code ("0000" on success), msg and data.
 */
public class HttpResult<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
