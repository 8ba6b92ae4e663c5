/*
 * Maps, for Jackson, the JSON envelope of a response holding a CODE number, a MESSAGE string and a
 * RESULT object with another user's profile fields. Keys this class does not declare are caught by
 * the any-setter into additionalProperties. The any-getter writes them back out as top-level keys,
 * so extra server fields neither fail parsing nor get lost when re-serialized.
 */
package com.alvetec.models.otheruserPersonalDetailResponse;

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
public class OtherUserPersonalDetailResponse {

    // Integer rather than int, so a missing CODE stays null, and NON_NULL then omits it on output.
    @JsonProperty("CODE")
    private Integer cODE;
    @JsonProperty("MESSAGE")
    private String mESSAGE;
    @JsonProperty("RESULT")
    private RESULT rESULT;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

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
    public RESULT getRESULT() {
        return rESULT;
    }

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
        this.additionalProperties.put(name, value);
    }

}
