/*
 * Jackson reads the tag's "title" key into the field and skips other keys; a missing title leaves
 * getTitle returning null.
 */
package com.alvetec.models.AdminResResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A category tag of an admin restaurant.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdminTag {

    @JsonProperty("title")
    private String title;

    public String getTitle() {
        return title;
    }
}
