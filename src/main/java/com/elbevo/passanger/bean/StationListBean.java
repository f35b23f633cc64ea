/*
 * A station entry that Gson reads into its only field, name.
 */
package com.elbevo.passanger.bean;

/**
 * One station of a label group in AreasiteBean.
 */
public class StationListBean {

    private String name;

    public String getName() {
        return name;
    }
}
