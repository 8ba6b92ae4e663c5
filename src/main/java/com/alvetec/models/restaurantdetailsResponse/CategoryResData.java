/*
 * Holds one category entry from JSON: a title and an image string, each under a snake_case key.
 * Jackson skips null fields when writing. Keys that match no field are kept in a side map and
 * written back out, so unknown data survives a read followed by a write.
 */
package com.alvetec.models.restaurantdetailsResponse;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "category_title",
        "category_image"
})
public class CategoryResData implements Serializable {

    @JsonProperty("category_title")
    private String categoryTitle;
    @JsonProperty("category_image")
    private String categoryImage;
    // Filled by setAdditionalProperty during a read. Because it is a HashMap, a repeated key
    // replaces the earlier value.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("category_title")
    public String getCategoryTitle() {
        return categoryTitle;
    }

    @JsonProperty("category_title")
    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    @JsonProperty("category_image")
    public String getCategoryImage() {
        return categoryImage;
    }

    @JsonProperty("category_image")
    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    // Returns the live map, not a copy, so any change made through it appears as extra top-level
    // keys on the next write.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
