/*
 * Holds the label answer: a result code and the initial letters in the order the server sends
 * them, with getters and setters for fastjson.
 */
package com.elbevo.passanger.bean;

import java.util.List;

/**
 * Answer of line/station/label (the initial letters), parsed with fastjson.
 */
public class LetterBean {

    private String code;
    private List<String> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
