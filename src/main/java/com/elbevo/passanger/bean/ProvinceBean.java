/*
 * Holds the province list answer: a result code and one Data entry per province, each carrying
 * only its name, with getters and setters for fastjson.
 */
package com.elbevo.passanger.bean;

import java.util.List;

/**
 * Answer of user/province/list, parsed with fastjson.
 */
public class ProvinceBean {

    private String code;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Static nested class, so fastjson can build each entry on its own.
     */
    public static class Data {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
