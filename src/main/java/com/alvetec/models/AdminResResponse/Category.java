/*
 * Maps one category entry, a title and an image string, to and from JSON. Unrecognised keys are
 * kept in additionalProperties, so writing the object back reproduces them.
 */
package com.alvetec.models.AdminResResponse;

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
    "category_title",
    "category_image"
})
public class Category {

    @JsonProperty("category_title")
    private String categoryTitle;
    @JsonProperty("category_image")
    private String categoryImage;
    // Filled by setAdditionalProperty for each unmatched key during reading; a repeated key
    // overwrites the earlier value because HashMap.put replaces it.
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

    // Returns the live map, so entries a caller adds here are also written out as top-level keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
