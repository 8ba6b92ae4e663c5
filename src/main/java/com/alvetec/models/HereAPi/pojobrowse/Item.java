/*
 * Holds one place from the places search, filled by Jackson from its JSON keys; unknown keys are
 * ignored and absent ones stay null. The getters return the stored references as they are.
 */
package com.alvetec.models.HereAPi.pojobrowse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One place of the places search; position is [latitude, longitude].
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Item {

    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("vicinity")
    private String vicinity;
    @JsonProperty("icon")
    private String icon;
    /**
     * Two floats in the order the class comment gives, but the JSON decides the length, so a
     * shorter list or null entries can arrive.
     */
    @JsonProperty("position")
    private List<Float> position;
    @JsonProperty("tags")
    private List<Tag> tags;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVicinity() {
        return vicinity;
    }

    public String getIcon() {
        return icon;
    }

    public List<Float> getPosition() {
        return position;
    }

    public List<Tag> getTags() {
        return tags;
    }
}
