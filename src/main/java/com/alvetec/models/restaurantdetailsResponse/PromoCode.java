/*
 * Reads one promo code with Jackson; unknown keys are ignored and missing ones read as null. Start
 * and end dates stay the server's strings and are not parsed or compared here. Serializable lets
 * it be written with Java serialization along with the object that holds it.
 */
package com.alvetec.models.restaurantdetailsResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A restaurant's promo code and the dates it is valid.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PromoCode implements Serializable {

    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    @JsonProperty("promo_code")
    private String promoCode;
    /**
     * The date strings keep whatever format the server sends; this class does not check it.
     */
    @JsonProperty("start_date")
    private String startDate;
    @JsonProperty("end_date")
    private String endDate;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
