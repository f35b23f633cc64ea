/*
 * Holds just a province name, with a setter so that a list can also be built in code.
 */
package com.elbevo.passanger.beautiful.entity;

/**
 * One province of the province list.
 */
public class ProvinceListResult {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
