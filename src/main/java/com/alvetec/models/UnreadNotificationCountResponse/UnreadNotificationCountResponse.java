package com.alvetec.models.UnreadNotificationCountResponse;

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
public class UnreadNotificationCountResponse {

    @JsonProperty("CODE")
    private Integer code;
    @JsonProperty("MESSAGE")
    private String message;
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

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
