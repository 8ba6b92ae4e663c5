/*
 * Holds the address_components list of one result, bound by Gson through @SerializedName on the
 * field; it stays null when the key is missing from the JSON.
 */
package com.alvetec.models.citystateresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultModel {

    @SerializedName("address_components")
    List<ResultDataModel> address_components;

    public List<ResultDataModel> getAddress_components() {
        return address_components;
    }

    public void setAddress_components(List<ResultDataModel> address_components) {
        this.address_components = address_components;
    }
}
