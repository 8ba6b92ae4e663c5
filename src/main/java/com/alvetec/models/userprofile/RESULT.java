/*
 * Reads the other user's profile from the user_details answer through Jackson: id, name, first
 * image, position, distance, about text, birth date and gender, all as strings. Unknown keys are
 * ignored and missing ones read as null.
 */
package com.alvetec.models.userprofile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The other user's profile as the match detail shows it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class RESULT {

    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("user_image1")
    private String userImage1;
    /**
     * Position and distance arrive as text and are not parsed here, so a malformed value passes
     * through unchanged.
     */
    @JsonProperty("user_latitude")
    private String userLatitude;
    @JsonProperty("user_longitude")
    private String userLongitude;
    @JsonProperty("distance")
    private String distance;
    @JsonProperty("user_about_me")
    private String userAboutMe;
    @JsonProperty("user_dob")
    private String userDob;
    @JsonProperty("user_gender")
    private String userGender;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage1() {
        return userImage1;
    }

    public String getUserLatitude() {
        return userLatitude;
    }

    public String getUserLongitude() {
        return userLongitude;
    }

    public String getDistance() {
        return distance;
    }

    public String getUserAboutMe() {
        return userAboutMe;
    }

    public String getUserDob() {
        return userDob;
    }

    /**
     * Named getGender rather than getUserGender, but it returns the user_gender value.
     */
    public String getGender() {
        return userGender;
    }
}
