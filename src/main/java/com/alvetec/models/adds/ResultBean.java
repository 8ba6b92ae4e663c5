/*
 * Carries one banner image value and one advertisement image value for an entry in the RESULT list
 * of AdvertismentBean, bound by Jackson through their JSON keys.
 */
package com.alvetec.models.adds;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The order here, not the field declaration order below, decides output order, so advertise_image
 * is written before banner_image; null values are skipped.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "advertise_image",
        "banner_image"
})
public class ResultBean {
    @JsonProperty("banner_image")
    private String banner_image;
    @JsonProperty("advertise_image")
    private String advertise_image;

    @JsonProperty("banner_image")
    public String getBanner_image() {
        return banner_image;
    }

    @JsonProperty("banner_image")
    public void setBanner_image(String banner_image) {
        this.banner_image = banner_image;
    }

    @JsonProperty("advertise_image")
    public String getAdvertise_image() {
        return advertise_image;
    }

    @JsonProperty("advertise_image")
    public void setAdvertise_image(String advertise_image) {
        this.advertise_image = advertise_image;
    }
}
