/*
 * Pairs a group title with the cities under it. It has setters, so code can assemble groups from
 * separate lists.
 */
package com.elbevo.passanger.beautiful.entity;

import java.util.List;

/**
 * One titled group of cities in the outset picker (history, hot, or one letter group).
 */
public class ChooseCityListBean {

    private String name;
    /**
     * Holds HotCityListResult items, so history, hot and letter groups all share one item type.
     */
    private List<HotCityListResult> results;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<HotCityListResult> getResults() {
        return results;
    }

    public void setResults(List<HotCityListResult> results) {
        this.results = results;
    }
}
