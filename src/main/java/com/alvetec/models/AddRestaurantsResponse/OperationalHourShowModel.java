/*
 * Pairs a key string with a list of OperationalHr entries. The only constructor needs both values,
 * and the list is stored by reference, not copied, so a caller's later edits show through
 * getArrOperationalHrs.
 */
package com.alvetec.models.AddRestaurantsResponse;

import com.alvetec.models.restaurantdetailsResponse.OperationalHr;

import java.util.ArrayList;

public class OperationalHourShowModel {
    String key;
    private ArrayList<OperationalHr> arrOperationalHrs;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ArrayList<OperationalHr> getArrOperationalHrs() {
        return arrOperationalHrs;
    }

    public void setArrOperationalHrs(ArrayList<OperationalHr> arrOperationalHrs) {
        this.arrOperationalHrs = arrOperationalHrs;
    }

    public OperationalHourShowModel(String key, ArrayList<OperationalHr> arrOperationalHrs) {
        this.key = key;
        this.arrOperationalHrs = arrOperationalHrs;
    }
}
