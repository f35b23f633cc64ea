/*
 * Holds one line's id and name. It has no getters, so its fields matter only when it is serialized
 * along with the list that holds it.
 */
package com.elbevo.passanger.beautiful.entity;

import java.io.Serializable;

/**
 * One line between the two checked positions. The app reads no field itself: the list is handed
 * to the seat page as "lineIds" of InterCityStationTransfer, so it is Serializable like that.
 */
public class CheckLineResult implements Serializable {

    private String lineId;
    private String lineName;
}
