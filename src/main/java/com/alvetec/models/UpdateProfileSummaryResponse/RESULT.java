/*
 * Maps the RESULT object of a profile summary update reply with Jackson. It holds the
 * user_about_me text and keeps every other JSON key in a side map, so those keys survive a read
 * and write round trip.
 */
package com.alvetec.models.UpdateProfileSummaryResponse;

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
    "user_about_me"
})
public class RESULT {

    @JsonProperty("user_about_me")
    private String userAboutMe;
    // setAdditionalProperty fills this map while reading. A repeated unknown key overwrites the
    // earlier value, because HashMap.put replaces it.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("user_about_me")
    public String getUserAboutMe() {
        return userAboutMe;
    }

    @JsonProperty("user_about_me")
    public void setUserAboutMe(String userAboutMe) {
        this.userAboutMe = userAboutMe;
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
