/*
 * Wraps a restaurant-details reply: a numeric CODE, a MESSAGE string and a RESULT holding
 * RestaurantDetailData, all under upper-case JSON keys. Jackson reads the whole reply into this
 * object and the nested models in one pass. Unknown top-level keys go to the extra-property map.
 */
package com.alvetec.models.restaurantdetailsResponse;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "CODE",
        "MESSAGE",
        "RESULT"
})
public class RestaurantDetailsResponse implements Serializable {

    // Boxed Integer that is null when CODE is absent; unboxing it to int in that case throws
    // NullPointerException.
    @JsonProperty("CODE")
    private Integer cODE;
    @JsonProperty("MESSAGE")
    private String mESSAGE;
    // Null when RESULT is absent or JSON null, and then omitted on output.
    @JsonProperty("RESULT")
    private RestaurantDetailData rESULT;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // The matching @JsonProperty on getter and setter keeps them bound to CODE. Without it,
    // Jackson would derive a lowercased name from getCODE that differs from the field's key.
    @JsonProperty("CODE")
    public Integer getCODE() {
        return cODE;
    }

    @JsonProperty("CODE")
    public void setCODE(Integer cODE) {
        this.cODE = cODE;
    }

    @JsonProperty("MESSAGE")
    public String getMESSAGE() {
        return mESSAGE;
    }

    @JsonProperty("MESSAGE")
    public void setMESSAGE(String mESSAGE) {
        this.mESSAGE = mESSAGE;
    }

    @JsonProperty("RESULT")
    public RestaurantDetailData getRESULT() {
        return rESULT;
    }

    @JsonProperty("RESULT")
    public void setRESULT(RestaurantDetailData rESULT) {
        this.rESULT = rESULT;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Stores each unrecognized top-level key, so it survives a read and a later write.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
