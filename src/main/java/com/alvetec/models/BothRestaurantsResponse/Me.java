/*
 * Models one restaurant in the "me" list of the paired reply: name, image, address, text
 * coordinates, a google id and an order value, plus a client-side selection flag. Jackson binds
 * the listed keys through the annotated accessors and keeps unknown ones in additionalProperties.
 * Two instances count as equal when both restaurant name and google id match. hashCode uses the
 * same two fields, so equal instances get equal hash codes in hash-based collections.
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
public class Me {
  // Selected or not
  private boolean isSelected;

  // Jackson's default detection treats isSelected and setSelected as a bean property named
  // "selected", so the flag is also written out and can be read back under that key. It is placed
  // after the listed keys and, as a primitive, is written even when false.
  public boolean isSelected() {
    return isSelected;
  }

  public void setSelected(boolean isSelected) {
    this.isSelected = isSelected;
  }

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
  // Held as text like the coordinates, carried exactly as received.
  @JsonProperty("restaurant_order")
  private String restaurantOrder;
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

  @Override
  public boolean equals(Object obj)
  {
    if (obj == this)
    {
      return true;
    }

    if (!(obj instanceof Me))
    {
      return false;
    }

    Me you = (Me) obj;
    // The double negation reduces to "name equal and google id equal", and all other fields and
    // the selection flag are ignored. For example, two entries with the same name and id but
    // different images or selection states compare equal.
    return !(!restaurantName.equals(you.restaurantName) || !restaurantGoogleId.equals(you.restaurantGoogleId));
  }

  @Override
  public int hashCode()
  {
    // Adds the two field hashes to 527, so objects that are equal under equals get equal codes.
    // For example, a name hash of 10 and an id hash of 20 give 557. The sum wraps on int overflow,
    // which keeps it deterministic.
    return 527 + restaurantName.hashCode() + restaurantGoogleId.hashCode();
  }

}
