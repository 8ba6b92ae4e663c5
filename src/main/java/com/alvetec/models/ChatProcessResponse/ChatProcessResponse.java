/*
 * Jackson-mapped response envelope holding a numeric CODE, a MESSAGE string, a RESULT object with
 * chat message fields and a STATUS object with chat state values. The JSON keys are upper-case
 * while the Java fields start lower-case, so the JsonProperty names, not the field names, define
 * the wire format. Keys outside these four are kept in additionalProperties through the any-setter
 * and written back out by the any-getter.
 */
package com.alvetec.models.ChatProcessResponse;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Null properties are left out when serialising, so an unset RESULT or STATUS produces no key at
 * all.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "CODE",
    "MESSAGE",
    "RESULT",
    "STATUS"
})
public class ChatProcessResponse {

    @JsonProperty("CODE")
    private Integer cODE;
    @JsonProperty("MESSAGE")
    private String mESSAGE;
    @JsonProperty("RESULT")
    private RESULT rESULT;
    @JsonProperty("STATUS")
    private STATUS sTATUS;
    // Ignored as a property itself; its entries reach JSON only through the any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The cODE
     */
    @JsonProperty("CODE")
    public Integer getCODE() {
        return cODE;
    }

    /**
     * 
     * @param cODE
     *     The CODE
     */
    @JsonProperty("CODE")
    public void setCODE(Integer cODE) {
        this.cODE = cODE;
    }

    /**
     * 
     * @return
     *     The mESSAGE
     */
    @JsonProperty("MESSAGE")
    public String getMESSAGE() {
        return mESSAGE;
    }

    /**
     * 
     * @param mESSAGE
     *     The MESSAGE
     */
    @JsonProperty("MESSAGE")
    public void setMESSAGE(String mESSAGE) {
        this.mESSAGE = mESSAGE;
    }

    /**
     * 
     * @return
     *     The rESULT
     */
    @JsonProperty("RESULT")
    public RESULT getRESULT() {
        return rESULT;
    }

    /**
     * 
     * @param rESULT
     *     The RESULT
     */
    @JsonProperty("RESULT")
    public void setRESULT(RESULT rESULT) {
        this.rESULT = rESULT;
    }

    /**
     * 
     * @return
     *     The sTATUS
     */
    @JsonProperty("STATUS")
    public STATUS getSTATUS() {
        return sTATUS;
    }

    /**
     * 
     * @param sTATUS
     *     The STATUS
     */
    @JsonProperty("STATUS")
    public void setSTATUS(STATUS sTATUS) {
        this.sTATUS = sTATUS;
    }

    // Returns the map itself rather than a copy, so changes a caller makes show up in later
    // serialisation.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called once per unknown key; a repeated key overwrites the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
