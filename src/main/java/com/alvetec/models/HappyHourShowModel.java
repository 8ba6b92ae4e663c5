/*
 * Pairs a key string with a list of HappyHr entries. The constructor and setters store that list
 * by reference, so a caller's later changes to it show through getArrHappyHrs.
 */
package com.alvetec.models;

import com.alvetec.models.restaurantdetailsResponse.HappyHr;

import java.util.ArrayList;

public class HappyHourShowModel {
    String key;
    private ArrayList<HappyHr> arrHappyHrs;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ArrayList<HappyHr> getArrHappyHrs() {
        return arrHappyHrs;
    }

    public void setArrHappyHrs(ArrayList<HappyHr> arrHappyHrs) {
        this.arrHappyHrs = arrHappyHrs;
    }

    public HappyHourShowModel(String key, ArrayList<HappyHr> arrHappyHrs) {
        this.key = key;
        this.arrHappyHrs = arrHappyHrs;
    }

}
