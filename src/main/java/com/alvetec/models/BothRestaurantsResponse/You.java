/*
 * Models one restaurant in the "you" list of the paired reply. It has the same JSON keys,
 * selection flag, equality and hashing as Me, but is a separate type. Jackson binds each key
 * through the annotated accessors and keeps unknown keys in additionalProperties. Because equals
 * checks instanceof You, a You never equals a Me, even with the same name and google id.
 */
package com.alvetec.models.BothRestaurantsResponse;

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
public class You {

    @JsonProperty("restaurant_google_id")
    private String restaurantGoogleId;
    @JsonProperty("restaurant_name")
    private String restaurantName;
    @JsonProperty("restaurant_image")
    private String restaurantImage;
    @JsonProperty("restaurant_address")
    private String restaurantAddress;
    @JsonProperty("restaurant_latitude")
    private String restaurantLatitude;
    @JsonProperty("restaurant_longitude")
    private String restaurantLongitude;
    @JsonProperty("restaurant_order")
    private String restaurantOrder;
    // Filled by setAdditionalProperty for each unmatched key; a repeated key replaces the earlier
    // value.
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

    // Jackson's default detection exposes this pair as a property named "selected", so it is
    // written after the listed keys, even when false, and read back when present. The backing
    // field is declared below the accessors, which Java allows since field order inside a class
    // does not matter.
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    // Selected or not
    private boolean isSelected;
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }

        if (!(obj instanceof You))
        {
            return false;
        }

        You you = (You) obj;
        // Equal only when both name and google id match under String.equals, which is
        // case-sensitive; for example, "Cafe" and "cafe" with the same id are not equal. Other
        // fields and the selection flag play no part.
        return !(!restaurantName.equals(you.restaurantName) || !restaurantGoogleId.equals(you.restaurantGoogleId));
    }

    @Override
    public int hashCode()
    {
        // Starts at 527 and adds the name and google id hashes, so objects equal under equals
        // share a code. Swapping the values between the two fields gives the same sum, which only
        // affects how entries spread across hash buckets.
        return 527 + restaurantName.hashCode() + restaurantGoogleId.hashCode();
    }
}
