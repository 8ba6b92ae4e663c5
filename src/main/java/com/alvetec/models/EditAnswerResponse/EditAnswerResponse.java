/*
 * Maps a reply whose RESULT is a single object of this package's RESULT type, not an array as in
 * the list replies, alongside CODE and MESSAGE. Jackson routes unknown keys to
 * additionalProperties and writes them back out, and NON_NULL drops any unset field.
 */
package com.alvetec.models.EditAnswerResponse;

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
public class EditAnswerResponse {

    @JsonProperty("CODE")
    private Integer code;
    @JsonProperty("MESSAGE")
    private String message;
    // With Jackson's default settings, a JSON array under RESULT cannot bind to this single-object
    // field, so reading fails with a mapping error instead of filling it.
    @JsonProperty("RESULT")
    private RESULT result;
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
    public RESULT getRESULT() {
        return result;
    }

    @JsonProperty("RESULT")
    public void setRESULT(RESULT result) {
        this.result = result;
    }

    // Hands out the stored map itself, so keys a caller adds to it are serialised with the object.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
