/*
 * Reads the four basic profile strings back from the server after an update via Jackson: name,
 * email, date of birth and gender under their snake_case keys. Keys not listed are ignored, and a
 * key the server leaves out reads as null.
 */
package com.alvetec.models.UpdateBasicProfileResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The basic profile as stored after an update.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class RESULT {

    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("user_email")
    private String userEmail;
    @JsonProperty("user_dob")
    private String userDob;
    @JsonProperty("user_gender")
    private String userGender;

    public String getUserName() {
        return userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserDob() {
        return userDob;
    }

    public String getUserGender() {
        return userGender;
    }
}
