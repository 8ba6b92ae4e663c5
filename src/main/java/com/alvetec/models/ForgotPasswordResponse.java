/*
 * Holds a Jackson-mapped reply of CODE, MESSAGE and a numeric RESULT. Null fields are omitted on
 * output, and unknown top-level keys are stored in a map and written back after RESULT.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "CODE",
        "MESSAGE",
        "RESULT"
})
public class ForgotPasswordResponse {

    @JsonProperty("CODE")
    private Integer cODE;
    @JsonProperty("MESSAGE")
    private String mESSAGE;
    // Bound as an Integer. Under Jackson's default coercion a numeric string such as "3" becomes
    // 3, while non-numeric text or an object makes deserialization fail.
    @JsonProperty("RESULT")
    private Integer rESULT;
    // Receives keys other than CODE, MESSAGE and RESULT via setAdditionalProperty; the any-getter
    // puts them back as top-level keys, and a repeated key keeps its last value.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The cODE
     */
    @JsonProperty("CODE")
    public Integer getCODE() {
        return cODE;
    }

    /**
     * @param cODE The CODE
     */
    @JsonProperty("CODE")
    public void setCODE(Integer cODE) {
        this.cODE = cODE;
    }

    /**
     * @return The mESSAGE
     */
    @JsonProperty("MESSAGE")
    public String getMESSAGE() {
        return mESSAGE;
    }

    /**
     * @param mESSAGE The MESSAGE
     */
    @JsonProperty("MESSAGE")
    public void setMESSAGE(String mESSAGE) {
        this.mESSAGE = mESSAGE;
    }

    /**
     * @return The rESULT
     */
    @JsonProperty("RESULT")
    public Integer getRESULT() {
        return rESULT;
    }

    /**
     * @param rESULT The RESULT
     */
    @JsonProperty("RESULT")
    public void setRESULT(Integer rESULT) {
        this.rESULT = rESULT;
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
