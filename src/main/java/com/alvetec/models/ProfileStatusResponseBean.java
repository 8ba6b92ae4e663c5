/*
 * Maps a reply of CODE, MESSAGE and a RESULT object of type ProfileStatusBean for Jackson. Null
 * fields are left out on output, and other top-level keys are kept in a map.
 */
package com.alvetec.models;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * RESULT is not in the order list, so although it is declared before CODE it is written after CODE
 * and MESSAGE, and any extra keys follow it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "CODE",
        "MESSAGE"
})
public class ProfileStatusResponseBean {

    // Holds keys other than CODE, MESSAGE and RESULT, added one at a time by setAdditionalProperty
    // and emitted as top-level keys by getAdditionalProperties.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("RESULT")
    private ProfileStatusBean rESULT;
    @JsonProperty("CODE")
    private Integer cODE;
    @JsonProperty("MESSAGE")
    private String mESSAGE;

    @JsonProperty("RESULT")
    public ProfileStatusBean getRESULT() {
        return rESULT;
    }

    @JsonProperty("RESULT")
    public void setRESULT(ProfileStatusBean rESULT) {
        this.rESULT = rESULT;
    }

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

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
