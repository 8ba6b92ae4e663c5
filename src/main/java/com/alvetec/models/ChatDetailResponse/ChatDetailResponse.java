/*
 * Models the top-level JSON envelope of a chat detail reply through Jackson. It binds a numeric
 * CODE, a MESSAGE, a RESULT array of this package's per-message RESULT records and a STATUS
 * object. Reading fills each field through its annotated setter. Any other top-level key is
 * collected by setAdditionalProperty into a map that getAdditionalProperties writes back out flat,
 * so a read-then-write round trip keeps keys this class does not name.
 */
package com.alvetec.models.ChatDetailResponse;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Null properties are skipped on write, so an unset CODE or RESULT is left out of the output
 * rather than written as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "CODE",
    "MESSAGE",
    "RESULT",
    "STATUS"
})
public class ChatDetailResponse {

    // Boxed, so a reply without CODE leaves null here, and unboxing it to int without a check
    // throws NullPointerException.
    @JsonProperty("CODE")
    private Integer code;
    @JsonProperty("MESSAGE")
    private String message;
    // Stays null when the reply has no RESULT key, so callers must check before iterating.
    @JsonProperty("RESULT")
    private ArrayList<RESULT> result = null;
    @JsonProperty("STATUS")
    private STATUS status;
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
    public ArrayList<RESULT> getRESULT() {
        return result;
    }

    @JsonProperty("RESULT")
    public void setRESULT(ArrayList<RESULT> result) {
        this.result = result;
    }

    @JsonProperty("STATUS")
    public STATUS getSTATUS() {
        return status;
    }

    @JsonProperty("STATUS")
    public void setSTATUS(STATUS status) {
        this.status = status;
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
