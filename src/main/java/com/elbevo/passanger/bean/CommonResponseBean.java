/*
 * Only code is mapped, so every other part of the server's JSON is ignored when this bean is read.
 */
package com.elbevo.passanger.bean;

/**
 * A server answer read only for its code ("0000" success, "1401" token expired). Parsed with
 * fastjson, so it has a setter.
 */
public class CommonResponseBean {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
