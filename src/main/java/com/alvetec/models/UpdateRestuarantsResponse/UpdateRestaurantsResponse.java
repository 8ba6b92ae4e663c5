/*
 * Wraps the update restaurants reply: CODE, MESSAGE and a RESULT array whose elements are entries
 * of the sibling RESULT class. Jackson fills and writes the fields under their upper case keys,
 * skips nulls on output and keeps unmapped keys in additionalProperties.
 */
package com.alvetec.models.UpdateRestuarantsResponse;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "CODE",
    "MESSAGE",
    "RESULT"
})
public class UpdateRestaurantsResponse {

    @JsonProperty("CODE")
    private Integer code;
    @JsonProperty("MESSAGE")
    private String message;
    // Starts null, so with NON_NULL a response whose list was never set writes no RESULT key,
    // while an empty list is still written as []. A reply without RESULT leaves getRESULT
    // returning null, not an empty list.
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
        this.result = result;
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
