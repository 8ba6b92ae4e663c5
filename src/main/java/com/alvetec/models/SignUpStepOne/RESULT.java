/*
 * Binds the object under the RESULT key of SignupStepOne, which resolves to this class because
 * both are in one package. Only accesstoken is declared, and a null accesstoken is left out when
 * written. Any other key is kept in additionalProperties by the any-setter and written back as a
 * sibling key by the any-getter, so unknown keys survive a read-and-write round trip.
 */
package com.alvetec.models.SignUpStepOne;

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
    "accesstoken"
})
public class RESULT {

    @JsonProperty("accesstoken")
    private String accesstoken;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The accesstoken
     */
    @JsonProperty("accesstoken")
    public String getAccesstoken() {
        return accesstoken;
    }

    /**
     * 
     * @param accesstoken
     *     The accesstoken
     */
    @JsonProperty("accesstoken")
    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map rather than a copy, so entries a caller adds here are written out
        // on the next serialization.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
