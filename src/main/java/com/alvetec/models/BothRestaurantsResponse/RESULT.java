/*
 * Holds the body of the paired reply: a "me" list of Me entries and a "you" list of You entries,
 * each null when its key is absent. Extra keys are kept in additionalProperties so they survive a
 * round trip.
 */
package com.alvetec.models.BothRestaurantsResponse;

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
    "me",
    "you"
})
public class RESULT {

    // Both lists start null, and no getter replaces null with an empty list, so callers must check
    // each one before iterating.
    @JsonProperty("me")
    private List<Me> me = null;
    @JsonProperty("you")
    private List<You> you = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("me")
    public List<Me> getMe() {
        return me;
    }

    @JsonProperty("me")
    public void setMe(List<Me> me) {
        this.me = me;
    }

    @JsonProperty("you")
    public List<You> getYou() {
        return you;
    }

    @JsonProperty("you")
    public void setYou(List<You> you) {
        this.you = you;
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
