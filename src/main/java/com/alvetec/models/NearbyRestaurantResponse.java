/*
 * Holds one restaurant row with setters for each value a list fills in, plus a distance computed
 * from two points rather than set directly. Identity rests on restaurantId alone, so hash-based
 * collections treat two entries with the same id as one even when names, tags or selection differ.
 * Tags come in two list types, AdminTag and the places Tag, kept in separate fields.
 */
package com.alvetec.models;

import android.location.Location;

import com.alvetec.models.AdminResResponse.AdminTag;
import com.alvetec.models.HereAPi.pojobrowse.Tag;

import java.util.List;

/**
 * One restaurant as the lists show it, built from an admin restaurant (is_admin "1") or a places
 * result (is_admin "0"). Two entries are equal when they have the same restaurant id.
 */
public class NearbyRestaurantResponse {

    private String restaurantId;
    private String restaurantName;
    private String address;
    private String latitude;
    private String longitude;
    private String photoReference;
    private String is_admin;
    private String subscriptionId;
    private String subscriptionName;
    private String restaurantOrder;
    /**
     * UI selection state; it plays no part in equals or hashCode, so toggling it does not move an
     * entry within a HashSet.
     */
    private boolean isSelected;
    private boolean isResAdmin;
    /** metres from the user */
    private float distance;
    private List<AdminTag> admintags;
    private List<Tag> tags;

    public String getRestaurantId() {
        return restaurantId;
    }

    public void setRestaurantId(String restaurantId) {
        this.restaurantId = restaurantId;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPhotoReference() {
        return photoReference;
    }

    public void setPhotoReference(String photoReference) {
        this.photoReference = photoReference;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getSubscriptionName() {
        return subscriptionName;
    }

    public void setSubscriptionName(String subscriptionName) {
        this.subscriptionName = subscriptionName;
    }

    public void setRestaurantOrder(String restaurantOrder) {
        this.restaurantOrder = restaurantOrder;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setResAdmin(boolean resAdmin) {
        isResAdmin = resAdmin;
    }

    public List<AdminTag> getAdmintags() {
        return admintags;
    }

    public void setAdmintags(List<AdminTag> admintags) {
        this.admintags = admintags;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    /**
     * Stores the distance in metres from (myLatitude, myLongitude) to (latitude, longitude).
     */
    public void setDistance(Float latitude, Float longitude, double myLatitude, double myLongitude) {
        // distanceBetween writes into the array it is given; a one-element array takes only the
        // distance, since the bearings go to indices 1 and 2 only when the array is long enough.
        float[] results = new float[1];
        // The Float arguments are unboxed to double here, so passing null throws a
        // NullPointerException; the result is the distance in metres over the ellipsoid.
        Location.distanceBetween(myLatitude, myLongitude, latitude, longitude, results);
        distance = results[0];
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false; a subclass instance with
        // the same id still counts as equal.
        if (!(o instanceof NearbyRestaurantResponse)) {
            return false;
        }
        String otherId = ((NearbyRestaurantResponse) o).restaurantId;
        // Two entries with null ids are equal to each other; for example ids "42" and "42" match,
        // while "42" and null do not.
        return restaurantId == null ? otherId == null : restaurantId.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes and every null id hashes to 0.
        return restaurantId == null ? 0 : restaurantId.hashCode();
    }
}
