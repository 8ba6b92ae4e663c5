/*
 * Describes one restaurant entry in the update restaurants reply, bound by Jackson to snake_case
 * keys. Every value, including coordinates and order, is held as a String, so nothing here parses
 * or checks it. The seven restaurant keys are written first in the listed order, and the
 * subscription and admin keys follow because the order list does not name them. Unknown keys
 * round-trip through additionalProperties.
 */
package com.alvetec.models.UpdateRestuarantsResponse;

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
    "restaurant_google_id",
    "restaurant_name",
    "restaurant_image",
    "restaurant_address",
    "restaurant_latitude",
    "restaurant_longitude",
    "restaurant_order"
})
public class RESULT {

    @JsonProperty("restaurant_google_id")
    private String restaurantGoogleId;
    @JsonProperty("restaurant_name")
    private String restaurantName;
    @JsonProperty("restaurant_image")
    private String restaurantImage;
    @JsonProperty("restaurant_address")
    private String restaurantAddress;
    // Latitude and longitude are stored as strings, so callers that need numbers have to parse
    // them themselves.
    @JsonProperty("restaurant_latitude")
    private String restaurantLatitude;
    @JsonProperty("restaurant_longitude")
    private String restaurantLongitude;
    @JsonProperty("restaurant_order")
    private String restaurantOrder;

    // This accessor has no annotation of its own. Jackson ties it to the field below through the
    // shared name subscriptionName, so the JSON key is subscription_name.
    public String getSubscriptionName() {
        return subscriptionName;
    }

    public void setSubscriptionName(String subscriptionName) {
        this.subscriptionName = subscriptionName;
    }

    // Declaring the field after its accessors has no effect on mapping. Since the order list omits
    // it, it is written after the seven restaurant keys.
    @JsonProperty("subscription_name")
    private String subscriptionName;

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    // Follows the same pattern as subscription_name: the accessors above are unannotated, and the
    // JSON key comes from this field's annotation.
    @JsonProperty("subscription_id")
    private String subscriptionId;

    // is_admin is held as a String, not a boolean, so whatever text the reply carries is kept
    // unchanged.
    @JsonProperty("is_admin")
    public String getIs_admin() {
        return is_admin;
    }

    @JsonProperty("is_admin")
    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    @JsonProperty("is_admin")
    private String is_admin;


    // Catches keys not bound above. setAdditionalProperty fills it on read, and
    // getAdditionalProperties returns this same map, whose entries Jackson writes back into the
    // object.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("restaurant_google_id")
    public String getRestaurantGoogleId() {
        return restaurantGoogleId;
    }

    @JsonProperty("restaurant_google_id")
    public void setRestaurantGoogleId(String restaurantGoogleId) {
        this.restaurantGoogleId = restaurantGoogleId;
    }

    @JsonProperty("restaurant_name")
    public String getRestaurantName() {
        return restaurantName;
    }

    @JsonProperty("restaurant_name")
    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    @JsonProperty("restaurant_image")
    public String getRestaurantImage() {
        return restaurantImage;
    }

    @JsonProperty("restaurant_image")
    public void setRestaurantImage(String restaurantImage) {
        this.restaurantImage = restaurantImage;
    }

    @JsonProperty("restaurant_address")
    public String getRestaurantAddress() {
        return restaurantAddress;
    }

    @JsonProperty("restaurant_address")
    public void setRestaurantAddress(String restaurantAddress) {
        this.restaurantAddress = restaurantAddress;
    }

    @JsonProperty("restaurant_latitude")
    public String getRestaurantLatitude() {
        return restaurantLatitude;
    }

    @JsonProperty("restaurant_latitude")
    public void setRestaurantLatitude(String restaurantLatitude) {
        this.restaurantLatitude = restaurantLatitude;
    }

    @JsonProperty("restaurant_longitude")
    public String getRestaurantLongitude() {
        return restaurantLongitude;
    }

    @JsonProperty("restaurant_longitude")
    public void setRestaurantLongitude(String restaurantLongitude) {
        this.restaurantLongitude = restaurantLongitude;
    }

    @JsonProperty("restaurant_order")
    public String getRestaurantOrder() {
        return restaurantOrder;
    }

    @JsonProperty("restaurant_order")
    public void setRestaurantOrder(String restaurantOrder) {
        this.restaurantOrder = restaurantOrder;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
