/*
 * Maps a JSON reply whose CODE and MESSAGE sit beside a single DATA object rather than a list.
 * Jackson builds the nested DATA through that class's own annotated setters. Unrecognised
 * top-level keys go to additionalProperties and are emitted again when the object is serialised.
 */
package com.alvetec.models.CommonResponseData;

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
        "DATA"
})
public class CommonResponseData {

    @JsonProperty("CODE")
    private Integer code;
    @JsonProperty("MESSAGE")
    private String message;
    // Null when the reply has no DATA key or DATA is null; with NON_NULL it is then omitted on
    // output.
    @JsonProperty("DATA")
    private DATA data;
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

    @JsonProperty("DATA")
    public DATA getDATA() {
        return data;
    }

    @JsonProperty("DATA")
    public void setDATA(DATA data) {
        this.data = data;
    }

    // Returns the live map, not a copy, so entries added here are serialised as top-level keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
