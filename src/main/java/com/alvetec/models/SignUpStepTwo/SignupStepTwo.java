/*
 * Binds the outer object with an Integer CODE, a String MESSAGE and a RESULT object read into this
 * package's own RESULT class with its fifteen user fields. Output lists CODE, MESSAGE and RESULT
 * in that order and drops nulls. Any other key at this level is held in additionalProperties and
 * written back beside them.
 */
package com.alvetec.models.SignUpStepTwo;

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
public class SignupStepTwo {

    @JsonProperty("CODE")
    private Integer cODE;
    @JsonProperty("MESSAGE")
    private String mESSAGE;
    // Stays null when RESULT is absent or JSON null, so callers must check getRESULT before
    // reading user fields from it.
    @JsonProperty("RESULT")
    private RESULT rESULT;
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

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Holds keys at this level only. Unknown keys inside RESULT are stored in that object's
        // own map.
        this.additionalProperties.put(name, value);
    }

}
