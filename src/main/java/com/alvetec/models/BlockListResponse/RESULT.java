/*
 * Jackson fills the three fields from the user_id, user_name and user_image1 keys and ignores any
 * other key; an absent key leaves its getter returning null.
 */
package com.alvetec.models.BlockListResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One blocked user.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class RESULT {

    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("user_name")
    private String userName;
    /**
     * Only this first image key is read.
     */
    @JsonProperty("user_image1")
    private String userImage1;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage1() {
        return userImage1;
    }
}
