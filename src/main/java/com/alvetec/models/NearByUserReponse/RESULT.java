/*
 * Maps one nearby-user entry of the server's JSON to strings through Jackson. Each field takes the
 * snake_case key named in its annotation, unknown keys are ignored and absent keys leave null.
 * Values such as distance, latitude and longitude arrive as text and are not parsed here.
 */
package com.alvetec.models.NearByUserReponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One user near the logged-in user; request_type is the state of a join request between them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class RESULT {

    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("user_address")
    private String userAddress;
    /**
     * Date of birth exactly as sent; no date format is checked here.
     */
    @JsonProperty("user_dob")
    private String userDob;
    @JsonProperty("user_occupation")
    private String userOccupation;
    @JsonProperty("user_email")
    private String userEmail;
    @JsonProperty("user_about_me")
    private String userAboutMe;
    /**
     * Kept as the raw string the server sent; no unit or number format is checked here.
     */
    @JsonProperty("distance")
    private String distance;
    @JsonProperty("user_image1")
    private String userImage1;
    /**
     * Passed through as received; this class defines no allowed values for the join request state.
     */
    @JsonProperty("request_type")
    private String requestType;
    /**
     * Latitude and longitude stay strings; nothing here checks that they parse as numbers.
     */
    @JsonProperty("user_latitude")
    private String userLatitude;
    @JsonProperty("user_longitude")
    private String userLongitude;
    @JsonProperty("user_gender")
    private String userGender;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserDob() {
        return userDob;
    }

    public String getUserOccupation() {
        return userOccupation;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserAboutMe() {
        return userAboutMe;
    }

    public String getDistance() {
        return distance;
    }

    public String getUserImage1() {
        return userImage1;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getUserLatitude() {
        return userLatitude;
    }

    public String getUserLongitude() {
        return userLongitude;
    }

    public String getUserGender() {
        return userGender;
    }
}
