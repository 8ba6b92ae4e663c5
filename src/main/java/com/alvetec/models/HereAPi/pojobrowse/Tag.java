/*
 * Holds one category tag of a place, read by Jackson from the "title" key; other keys are ignored
 * and a missing title reads as null.
 */
package com.alvetec.models.HereAPi.pojobrowse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A category tag of a places result.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Tag {

    @JsonProperty("title")
    private String title;

    public String getTitle() {
        return title;
    }
}
