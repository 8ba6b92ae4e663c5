/*
 * Holds one menu entry: an image string and a name, under menu_image and menu_name. Null fields
 * are dropped on output, and unknown keys are kept in a side map that is written back out.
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
        "menu_image",
        "menu_name"
})
public class Menu implements Serializable {

    @JsonProperty("menu_image")
    private String menuImage;
    @JsonProperty("menu_name")
    private String menuName;
    // Filled per unknown key during a read; duplicate keys keep the last value.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("menu_image")
    public String getMenuImage() {
        return menuImage;
    }

    @JsonProperty("menu_image")
    public void setMenuImage(String menuImage) {
        this.menuImage = menuImage;
    }

    @JsonProperty("menu_name")
    public String getMenuName() {
        return menuName;
    }

    @JsonProperty("menu_name")
    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    // Exposes the live map, so entries added by callers are serialized as extra menu keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
