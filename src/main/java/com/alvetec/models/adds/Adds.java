/*
 * Holds one advertisement record as JSON text fields: title, URL, image and a user number. Jackson
 * binds each field and its accessor pair through the same @JsonProperty name. Null fields are left
 * out when Jackson writes the object, and the rest are written in the order title, URL, image,
 * user number.
 */
package com.alvetec.models.adds;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "add_title",
        "add_url",
        "add_image",
        "user_number"
})
public class Adds {

    @JsonProperty("add_title")
    private String add_title;
    @JsonProperty("add_url")
    private String add_url;
    @JsonProperty("add_image")
    private String add_image;
    // Kept as a String like the others, so any numeric value arrives and leaves as text with no
    // parsing here.
    @JsonProperty("user_number")
    private String user_number;

    @JsonProperty("add_title")
    public String getAdd_title() {
        return add_title;
    }

    @JsonProperty("add_title")
    public void setAdd_title(String add_title) {
        this.add_title = add_title;
    }

    @JsonProperty("add_url")
    public String getAdd_url() {
        return add_url;
    }

    @JsonProperty("add_url")
    public void setAdd_url(String add_url) {
        this.add_url = add_url;
    }

    @JsonProperty("add_image")
    public String getAdd_image() {
        return add_image;
    }

    @JsonProperty("add_image")
    public void setAdd_image(String add_image) {
        this.add_image = add_image;
    }

    @JsonProperty("user_number")
    public String getUser_number() {
        return user_number;
    }

    @JsonProperty("user_number")
    public void setUser_number(String user_number) {
        this.user_number = user_number;
    }

}
