/*
 * Maps the DATA object of CommonResponseData, with one declared key, is_initiate, read as an
 * Integer and any other keys collected into additionalProperties.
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
        "is_initiate"
})
public class DATA {

    // Integer rather than int, so a missing key stays null and, under NON_NULL, is dropped on
    // output instead of becoming 0.
    @JsonProperty("is_initiate")
    private Integer isInitiate;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("is_initiate")
    public Integer getIsInitiate() {
        return isInitiate;
    }

    @JsonProperty("is_initiate")
    public void setIsInitiate(Integer isInitiate) {
        this.isInitiate = isInitiate;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A later key with the same name overwrites the earlier entry.
        this.additionalProperties.put(name, value);
    }

}
