/*
 * Holds one restaurant's details. Scalar strings cover name, contact, location and subscription.
 * Lists of the sibling model types cover categories, menus, events, happy hours, operating hours,
 * promo codes and images. Jackson fills it through the annotated setters and writes it back in the
 * listed order, skipping nulls and appending the unknown keys kept in the extra-property map. It
 * arrives as the RESULT of RestaurantDetailsResponse. Every list starts null and stays null when
 * its key is absent, so callers must null-check before iterating.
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
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
		"restaurant_name",
		"admin_email",
		"restaurant_description",
		"restaurant_image",
		"restaurant_address",
		"restaurant_category",
		"restaurant_google_id",
		"restaurant_latitude",
		"restaurant_longitude",
		"restaurant_mobile",
		"subscription_name",
		"subscription_id",
		"categories",
		"menu",
		"events",
		"happy_hrs",
		"operational_hrs",
		"promo_codes",
		"is_Admin",
		"restaurant_images",
		"restaurant_email",
		"restaurant_website",
})
public class RestaurantDetailData implements Serializable {
	// Kept as a string, so the flag text arrives unconverted and callers compare it themselves.
	@JsonProperty("is_admin")
	private String is_admin;

	@JsonProperty("restaurant_name")
	private String restaurantName;
	@JsonProperty("admin_email")
	private String adminEmail;
	@JsonProperty("restaurant_description")
	private String restaurantDescription;
	// Typed Object so Jackson accepts any JSON shape: a string stays a String, an object becomes a
	// Map, an array becomes a List, and a number becomes a Number. Callers must check the runtime
	// type before use.
	@JsonProperty("restaurant_image")
	private Object restaurantImage;
	@JsonProperty("restaurant_address")
	private String restaurantAddress;
	@JsonProperty("restaurant_category")
	private String restaurantCategory;
	@JsonProperty("restaurant_google_id")
	private String restaurantGoogleId;
	// Coordinates are strings. A caller needing numbers parses them, for example "12.97" through
	// Double.parseDouble, and must handle a null or malformed value.
	@JsonProperty("restaurant_latitude")
	private String restaurantLatitude;
	@JsonProperty("restaurant_longitude")
	private String restaurantLongitude;
	@JsonProperty("restaurant_mobile")
	private String restaurantMobile;
	// Subscription name and id are separate strings, and nothing here checks that they refer to
	// the same subscription.
	@JsonProperty("subscription_name")
	private String subscriptionName;
	@JsonProperty("subscription_id")
	private String subscriptionId;
	// Null rather than empty by default. An absent key leaves null in the getter and the list is
	// skipped on output under NON_NULL. An empty JSON array instead gives an empty list, which is
	// written back as [].
	@JsonProperty("categories")
	private List<CategoryResData> categories = null;
	@JsonProperty("menu")
	private List<Menu> menu = null;
	@JsonProperty("events")
	private List<Event> events = null;
	@JsonProperty("happy_hrs")
	private List<HappyHr> happyHrs = null;
	@JsonProperty("operational_hrs")
	private List<OperationalHr> operationalHrs = null;
	@JsonProperty("promo_codes")
	private List<PromoCode> promoCodes = null;
	// Each element carries one image string. This list is independent of restaurantImage above,
	// and nothing here keeps the two in step.
	@JsonProperty("restaurant_images")
	private List<ImagesModel> restaurant_images = null;

	@JsonProperty("restaurant_email")
	private String restaurant_email;
	@JsonProperty("restaurant_website")
	private String restaurant_website;


	// Collects every key that matches no annotated property; values are whatever shape Jackson
	// built for them.
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	@JsonProperty("restaurant_email")
	public String getRestaurant_email() {
		return restaurant_email;
	}

	@JsonProperty("restaurant_email")
	public void setRestaurant_email(String restaurant_email) {
		this.restaurant_email = restaurant_email;
	}

	@JsonProperty("restaurant_website")
	public String getRestaurant_website() {
		return restaurant_website;
	}

	@JsonProperty("restaurant_website")
	public void setRestaurant_website(String restaurant_website) {
		this.restaurant_website = restaurant_website;
	}

	// Returns the stored list itself, so changes a caller makes to it change this object.
	@JsonProperty("restaurant_images")
	public List<ImagesModel> getRestaurant_images() {
		return restaurant_images;
	}

	@JsonProperty("restaurant_images")
	public void setRestaurant_images(List<ImagesModel> restaurant_images) {
		this.restaurant_images = restaurant_images;
	}

	@JsonProperty("is_admin")
	public String getIs_admin() {
		return is_admin;
	}

	@JsonProperty("is_admin")
	public void setIs_admin(String is_admin) {
		this.is_admin = is_admin;
	}

	@JsonProperty("restaurant_name")
	public String getRestaurantName() {
		return restaurantName;
	}

	@JsonProperty("restaurant_name")
	public void setRestaurantName(String restaurantName) {
		this.restaurantName = restaurantName;
	}

	@JsonProperty("admin_email")
	public String getAdminEmail() {
		return adminEmail;
	}

	@JsonProperty("admin_email")
	public void setAdminEmail(String adminEmail) {
		this.adminEmail = adminEmail;
	}

	@JsonProperty("restaurant_description")
	public String getRestaurantDescription() {
		return restaurantDescription;
	}

	@JsonProperty("restaurant_description")
	public void setRestaurantDescription(String restaurantDescription) {
		this.restaurantDescription = restaurantDescription;
	}

	// Returns whatever runtime type the read produced, or null when the key was absent.
	@JsonProperty("restaurant_image")
	public Object getRestaurantImage() {
		return restaurantImage;
	}

	// Accepts any object; on output Jackson serializes it by its runtime type.
	@JsonProperty("restaurant_image")
	public void setRestaurantImage(Object restaurantImage) {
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

	@JsonProperty("restaurant_mobile")
	public String getRestaurantMobile() {
		return restaurantMobile;
	}

	@JsonProperty("restaurant_mobile")
	public void setRestaurantMobile(String restaurantMobile) {
		this.restaurantMobile = restaurantMobile;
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

	// Returns the stored list reference, or null when the reply had no categories key.
	@JsonProperty("categories")
	public List<CategoryResData> getCategories() {
		return categories;
	}

	@JsonProperty("categories")
	public void setCategories(List<CategoryResData> categories) {
		this.categories = categories;
	}

	@JsonProperty("menu")
	public List<Menu> getMenu() {
		return menu;
	}

	@JsonProperty("menu")
	public void setMenu(List<Menu> menu) {
		this.menu = menu;
	}

	@JsonProperty("events")
	public List<Event> getEvents() {
		return events;
	}

	@JsonProperty("events")
	public void setEvents(List<Event> events) {
		this.events = events;
	}

	// Returns the same list Jackson built; each element applies its own null-to-"" rule for times.
	@JsonProperty("happy_hrs")
	public List<HappyHr> getHappyHrs() {
		return happyHrs;
	}

	@JsonProperty("happy_hrs")
	public void setHappyHrs(List<HappyHr> happyHrs) {
		this.happyHrs = happyHrs;
	}

	@JsonProperty("operational_hrs")
	public List<OperationalHr> getOperationalHrs() {
		return operationalHrs;
	}

	@JsonProperty("operational_hrs")
	public void setOperationalHrs(List<OperationalHr> operationalHrs) {
		this.operationalHrs = operationalHrs;
	}

	@JsonProperty("promo_codes")
	public List<PromoCode> getPromoCodes() {
		return promoCodes;
	}

	@JsonProperty("promo_codes")
	public void setPromoCodes(List<PromoCode> promoCodes) {
		this.promoCodes = promoCodes;
	}

	// Live map; its entries are written as top-level keys after the known properties.
	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	// Invoked per unknown key while reading; a later duplicate replaces the earlier value.
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

}
