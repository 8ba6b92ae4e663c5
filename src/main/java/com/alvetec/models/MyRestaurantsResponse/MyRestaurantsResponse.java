/*
 * Maps a reply with CODE, MESSAGE and a RESULT array of imported row objects, so any change to
 * that imported class also changes how this reply is read and written. Keys outside the three
 * declared ones are captured in additionalProperties by the any-setter and written back by the
 * any-getter.
 */
package com.alvetec.models.MyRestaurantsResponse;

import com.alvetec.models.UpdateRestuarantsResponse.RESULT;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * With NON_NULL, a null code, message or result list is left out of the written JSON entirely.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "CODE",
        "MESSAGE",
        "RESULT"
})
public class MyRestaurantsResponse {

    @JsonProperty("CODE")
    private Integer code;
    @JsonProperty("MESSAGE")
    private String message;
    // RESULT is UpdateRestuarantsResponse's row class. The list is null, not empty, when the key is missing.
    @JsonProperty("RESULT")
    private List<RESULT> result = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("CODE")
    public Integer getCODE() {
        return code;
    }

    @JsonProperty("CODE")
    public void setCODE(Integer code) {
        this.code = code;
    }

    @JsonProperty("MESSAGE")
    public String getMESSAGE() {
        return message;
    }

    @JsonProperty("MESSAGE")
    public void setMESSAGE(String message) {
        this.message = message;
    }

    @JsonProperty("RESULT")
    public List<RESULT> getRESULT() {
        return result;
    }

    @JsonProperty("RESULT")
    public void setRESULT(List<RESULT> result) {
        // Stores the given list reference, so later changes to it by the caller show here.
        this.result = result;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Each unknown key is stored under its name; a repeat replaces the previous value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
