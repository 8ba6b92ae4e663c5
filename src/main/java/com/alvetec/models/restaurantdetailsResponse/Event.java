/*
 * Holds one event from JSON: image, price, start and end dates, title and description. All of them
 * are plain strings stored exactly as read. Nothing here parses or validates them, so a price such
 * as "10.50" or a date in any format is kept verbatim and callers must convert it. Output follows
 * the listed key order and skips nulls. Unknown keys round-trip through the extra-property map.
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

/**
 * NON_NULL drops a property only when it is null; an empty string is still written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "event_image",
        "event_price",
        "event_start_date",
        "event_end_date",
        "event_title",
        "event_description"
})
public class Event implements Serializable {

    @JsonProperty("event_image")
    private String eventImage;
    @JsonProperty("event_price")
    private String eventPrice;
    // The start and end dates are independent strings, and no check here orders one after the
    // other.
    @JsonProperty("event_start_date")
    private String eventStartDate;
    @JsonProperty("event_end_date")
    private String eventEndDate;
    @JsonProperty("event_title")
    private String eventTitle;
    @JsonProperty("event_description")
    private String eventDescription;
    // Catches keys with no matching field. Without the any-setter, Jackson's default settings
    // would fail the read on such a key.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("event_image")
    public String getEventImage() {
        return eventImage;
    }

    @JsonProperty("event_image")
    public void setEventImage(String eventImage) {
        this.eventImage = eventImage;
    }

    @JsonProperty("event_price")
    public String getEventPrice() {
        return eventPrice;
    }

    @JsonProperty("event_price")
    public void setEventPrice(String eventPrice) {
        this.eventPrice = eventPrice;
    }

    @JsonProperty("event_start_date")
    public String getEventStartDate() {
        return eventStartDate;
    }

    @JsonProperty("event_start_date")
    public void setEventStartDate(String eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    @JsonProperty("event_end_date")
    public String getEventEndDate() {
        return eventEndDate;
    }

    @JsonProperty("event_end_date")
    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    @JsonProperty("event_title")
    public String getEventTitle() {
        return eventTitle;
    }

    @JsonProperty("event_title")
    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    @JsonProperty("event_description")
    public String getEventDescription() {
        return eventDescription;
    }

    @JsonProperty("event_description")
    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    // Returns the live map, so its entries are merged into the event object on output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called once per unknown key while reading; a repeated key overwrites the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
