/*
 * Describes one restaurant entry of a RESULT array, mapping snake_case JSON keys to fields through
 * @JsonProperty. It covers ids, name, image, address, coordinates, order, subscription details,
 * tags and an admin flag. Jackson reads and writes it through the annotated members, keeps unknown
 * keys in a map and leaves null fields out of the output.
 */
package com.alvetec.models.AddRestaurantsResponse;

import com.alvetec.models.HereAPi.pojobrowse.Tag;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The order fixes output key order. is_admin is declared first but written last, and keys from the
 * any-getter follow all listed ones.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "restaurant_google_id",
        "restaurant_name",
        "restaurant_image",
        "restaurant_address",
        "restaurant_latitude",
        "restaurant_longitude",
        "restaurant_order",
        "subscription_name",
        "subscription_id",
        "tags",
        "is_admin"
})
public class RESULT {

    // The admin flag is kept as the raw string from the JSON; nothing here turns it into a
    // boolean.
    @JsonProperty("is_admin")
    private String is_admin;
    @JsonProperty("restaurant_google_id")
    private String restaurantGoogleId;
    @JsonProperty("restaurant_name")
    private String restaurantName;
    @JsonProperty("restaurant_image")
    private String restaurantImage;
    @JsonProperty("restaurant_address")
    private String restaurantAddress;
    // Coordinates are kept as text exactly as received. Nothing here checks or parses them, so
    // callers converting to numbers must handle malformed or absent values.
    @JsonProperty("restaurant_latitude")
    private String restaurantLatitude;
    @JsonProperty("restaurant_longitude")
    private String restaurantLongitude;
    @JsonProperty("restaurant_order")
    private String restaurantOrder;
    // Typed as Object so any JSON value binds unchanged: a string stays a String, a number becomes
    // an Integer, Long or Double, an object becomes a Map, and null stays null. Readers must check
    // the type before casting.
    @JsonProperty("subscription_name")
    private Object subscriptionName;
    @JsonProperty("subscription_id")
    private Object subscriptionId;
    // There is no setter for tags, but the @JsonProperty on the private field lets Jackson assign
    // the list directly. It stays null, and is omitted, when the JSON has no tags key.
    @JsonProperty("tags")
    private List<Tag> tags = null;
    // Collects, via setAdditionalProperty, the JSON keys not mapped above; getAdditionalProperties
    // writes them back as top-level keys.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("is_admin")
    public String getIs_admin() {
        return is_admin;
    }

    @JsonProperty("is_admin")
    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    @JsonProperty("subscription_name")
    public Object getSubscriptionName() {
        return subscriptionName;
    }

    @JsonProperty("subscription_name")
    public void setSubscriptionName(Object subscriptionName) {
        this.subscriptionName = subscriptionName;
    }

    @JsonProperty("subscription_id")
    public Object getSubscriptionId() {
        return subscriptionId;
    }

    @JsonProperty("subscription_id")
    public void setSubscriptionId(Object subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    @JsonProperty("tags")
    public List<Tag> getTags() {
        return tags;
    }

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

    // A repeated unknown key replaces the earlier value, since the map keeps one entry per name.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
