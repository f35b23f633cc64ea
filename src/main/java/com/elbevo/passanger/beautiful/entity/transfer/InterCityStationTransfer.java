/*
 * A write-only bag of everything the seat page needs: both ends as city, address and position, the
 * selection type, the token and the checked lines. Nothing in the app reads it back, so its fields
 * leave only through serialization.
 */
package com.elbevo.passanger.beautiful.entity.transfer;

import com.elbevo.passanger.beautiful.entity.CheckLineResult;

import java.io.Serializable;
import java.util.List;

/**
 * Station info for the seat page: passed as the "inter_city_station" extra, then turned into JSON
 * with Gson and handed to the page, so the field names are the keys the page reads.
 */
public class InterCityStationTransfer implements Serializable {

    /**
     * Renaming any field changes the JSON key the page receives.
     */
    private String startCity;
    private String startAddress;
    private String startPosition;
    private String endCity;
    private String endAddress;
    private String endPosition;
    // "address": the stations were chosen by address
    private String type;
    private String token;
    /**
     * Each element must stay Serializable, as CheckLineResult is, or the extra cannot be written.
     */
    private List<CheckLineResult> lineIds;

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndPosition(String endPosition) {
        this.endPosition = endPosition;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLineIds(List<CheckLineResult> lineIds) {
        this.lineIds = lineIds;
    }
}
