/*
 * Describes one restaurant row of the admin list reply: name, image, address, category, a google
 * id, latitude and longitude held as text, subscription name and id, a tag list and an is_admin
 * flag. Jackson binds each JSON key to its field through the paired annotated getter and setter,
 * and sends any other key to additionalProperties. The tag getter substitutes an empty list for a
 * missing one, which changes both what callers receive and what is written out.
 */
package com.alvetec.models.AdminResResponse;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "restaurant_name",
    "restaurant_image",
    "restaurant_address",
    "restaurant_category",
    "restaurant_google_id",
    "restaurant_latitude",
    "restaurant_longitude",
    "subscription_name",
    "subscription_id",
    "tags",
    "is_admin"
})
public class RESULT {

    @JsonProperty("restaurant_name")
    private String restaurantName;
    @JsonProperty("restaurant_image")
    private String restaurantImage;
    @JsonProperty("restaurant_address")
    private String restaurantAddress;
    @JsonProperty("restaurant_category")
    private String restaurantCategory;
    @JsonProperty("restaurant_google_id")
    private String restaurantGoogleId;
    // Coordinates stay as the strings received, so a caller needing numbers must parse them and
    // handle a null value.
    @JsonProperty("restaurant_latitude")
    private String restaurantLatitude;
    @JsonProperty("restaurant_longitude")
    private String restaurantLongitude;
    @JsonProperty("subscription_name")
    private String subscriptionName;
    @JsonProperty("subscription_id")
    private String subscriptionId;
    // Starts null, so an absent "tags" key leaves it null; getTags hides this from callers.
    @JsonProperty("tags")
    private List<AdminTag> tags = null;
    // Kept as a String rather than a boolean, so it holds the text the reply carries. Callers must
    // compare it as text, because Jackson does not turn it into true or false here.
    @JsonProperty("is_admin")
    private String is_admin;

    @JsonProperty("is_admin")
    public String getIs_admin() {
        return is_admin;
    }

    @JsonProperty("is_admin")
    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    // Collects every JSON key not bound above; getAdditionalProperties writes its entries back out
    // as top-level keys.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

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

    @JsonProperty("restaurant_category")
    public String getRestaurantCategory() {
        return restaurantCategory;
    }

    @JsonProperty("restaurant_category")
    public void setRestaurantCategory(String restaurantCategory) {
        this.restaurantCategory = restaurantCategory;
    }

    @JsonProperty("restaurant_google_id")
    public String getRestaurantGoogleId() {
        return restaurantGoogleId;
    }

    @JsonProperty("restaurant_google_id")
    public void setRestaurantGoogleId(String restaurantGoogleId) {
        this.restaurantGoogleId = restaurantGoogleId;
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

    @JsonProperty("subscription_name")
    public String getSubscriptionName() {
        return subscriptionName;
    }

    @JsonProperty("subscription_name")
    public void setSubscriptionName(String subscriptionName) {
        this.subscriptionName = subscriptionName;
    }

    @JsonProperty("subscription_id")
    public String getSubscriptionId() {
        return subscriptionId;
    }

    @JsonProperty("subscription_id")
    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    @JsonProperty("tags")
    public List<AdminTag> getTags() {

        // When no tags were set, each call returns a fresh empty ArrayList, so callers can iterate
        // without a null check. Jackson serialises through this annotated getter, so a null tags
        // field is written as an empty "tags" array instead of being skipped by NON_NULL. An
        // element added to the returned empty list is not stored, because the field stays null;
        // use setTags to keep tags.
        if (tags == null) {
            return new ArrayList<AdminTag>();
        } else {
            return tags;
        }
    }

    @JsonProperty("tags")
    public void setTags(List<AdminTag> tags) {
        this.tags = tags;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A later call with the same name replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
