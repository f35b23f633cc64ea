/*
 * Read-only holder of the start-station answer: code plus a map from each label to its stations,
 * filled by Gson straight into the fields.
 */
package com.elbevo.passanger.bean;

import java.util.List;
import java.util.Map;

/**
 * Answer of line/station/start, parsed with Gson: the start stations grouped by label.
 */
public class AreasiteBean {

    private String code;
    /**
     * Keyed by label; null when the answer carries no data.
     */
    private Map<String, List<StationListBean>> data;

    public String getCode() {
        return code;
    }

    public Map<String, List<StationListBean>> getData() {
        return data;
    }
}
