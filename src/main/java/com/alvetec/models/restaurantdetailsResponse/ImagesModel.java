/*
 * Holds one restaurant image string. There is no extra-property map or NON_NULL rule, so a null is
 * written as null, and unknown keys fail a read under Jackson defaults.
 */
package com.alvetec.models.restaurantdetailsResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ImagesModel implements java.io.Serializable {
    @JsonProperty("restaurant_image")
    private String restaurant_image;

    public String getRestaurant_image() {
        return restaurant_image;
    }

    public void setRestaurant_image(String restaurant_image) {
        this.restaurant_image = restaurant_image;
    }
}
